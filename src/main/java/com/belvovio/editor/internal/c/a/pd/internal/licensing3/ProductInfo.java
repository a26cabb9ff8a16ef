/*
 * Holds product name and version constants. The name and tag strings are built at class load from
 * byte arrays using the platform default charset, and the full name is PRODUCT + " for Java " +
 * VERSION.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

final class ProductInfo {
    static final String BASE_PRODUCT = new String(new byte[] { 65, 115, 112, 111, 115, 101, 46, 80, 97, 103, 101 });
    static final String PRODUCT = ProductInfo.BASE_PRODUCT;
    static final String ALTERNATE_PRODUCT = new String(new byte[] { 65, 115, 112, 111, 115, 101, 46, 69, 80, 83 });
    static final String ADDITIONAL_PRODUCT = new String(new byte[] { 65, 115, 112, 111, 115, 101, 46, 88, 80, 83 });
    /**
     * The deprecated public aliases expose the same values as the package-private PRODUCT and
     * VERSION.
     */
    @Deprecated
    public static final String PRODUCT_LEGACY = PRODUCT;
    static final String VERSION = "23.1";
    @Deprecated
    public static final String VERSION_LEGACY = VERSION;
    static final String ENCODED_TAG = new String(new byte[] { 50, 48, 50, 51, 46, 49, 46, 53, 49 });
    public static final String PRODUCT_FULL_NAME = PRODUCT + " for Java " + VERSION;
}
