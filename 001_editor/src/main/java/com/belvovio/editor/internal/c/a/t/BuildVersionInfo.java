/*
 * Republishes BuildConstants values as build metadata; ASSEMBLY_VERSION and FILE_VERSION both take
 * BuildConstants.VERSION.
 */
package com.belvovio.editor.internal.c.a.t;

public class BuildVersionInfo {
    public static final String ASSEMBLY_VERSION = BuildConstants.VERSION;
    public static final String ASSEMBLY_INFORMATIONAL_VERSION = BuildConstants.INFORMATIONAL_VERSION;
    public static final String FILE_VERSION = BuildConstants.VERSION;
    public static final String PRODUCT = BuildConstants.PRODUCT;

    private BuildVersionInfo() {
    }
}
