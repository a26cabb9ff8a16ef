package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * This class contains product's info.
 */
public final class ProductInfo {
    /**
     * Name of the product.
     */
    public static final String PRODUCT_NAME = "Aspose.Imaging";

    /**
     * The platform of the product.
     */
    public static final String PLATFORM = "Java";

    /**
     * Full name of the product.
     */
    public static final String FULL_PRODUCT_NAME = PRODUCT_NAME + " for " + PLATFORM;

    /**
     * Description of the product.
     */
    public static final String DESCRIPTION = "Impressive library for all kind of image formats support, conversion and data manipulation.";

    /**
     * The build date of the product.
     */
    public static final String BUILD_DATE = "2023.06.27";

    /**
     * The major version of the product.
     */
    public static final int MAJOR_VERSION = 23;

    /**
     * The minor version of the product.
     */
    public static final int MINOR_VERSION = 6;

    /**
     * The build number of the product.
     */
    public static final int BUILD_NUMBER = 0;

    /**
     * Full version string of the product.
     */
    public static final String VERSION_STRING = String.format("%d.%d.%d", MAJOR_VERSION, MINOR_VERSION, BUILD_NUMBER);

    /**
     * The constructor is private so the class is never instantiated; it only holds constants.
     * VERSION_STRING is built from the three number fields at class load, joined with dots, so
     * changing any of them changes it.
     */
    private ProductInfo() {
    }
}
