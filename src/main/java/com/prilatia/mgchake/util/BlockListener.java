package com.prilatia.mgchake.util;

/**
 * Single-action callback that PermissionHighUtil runs after a permission grant.
 */
public interface BlockListener {
    void block();
}
