/*
 * Single no-argument callback fired for the privacy-policy action.
 */
package com.calbevik.common.myinterface;

public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
