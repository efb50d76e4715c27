/*
 * Int codes for file kinds, from IMAGE = 1 to PDF = 4.
 */
package com.prilatia.mgchake.util;

public class FileType {
    public static final int IMAGE = 1;
    public static final int EXCEL = 2;
    public static final int WORD = 3;
    public static final int PDF = 4;
}
