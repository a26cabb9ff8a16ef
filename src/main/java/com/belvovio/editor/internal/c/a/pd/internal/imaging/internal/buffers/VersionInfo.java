/*
 * Holds fixed product-description and build constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * Version information.
 */
public final class VersionInfo {
    public static final String PRODUCT_NAME = "Aspose.Imaging";
    public static final String PLATFORM_NAME = "Java";
    public static final String FULL_NAME = "Aspose.Imaging for Java";
    public static final String DESCRIPTION =
            "Impressive library for all kind of image formats support, conversion and data manipulation.";
    public static final String BUILD_DATE = "2021.08.02";

    public static final int MAJOR_VERSION = 21;
    public static final int MINOR_VERSION = 8;
    public static final int BUILD_NUMBER = 0;

    /**
     * Built with String.format when the class is initialised, joining the major, minor and build
     * numbers with dots.
     */
    public static final String VERSION = String.format("%d.%d.%d", MAJOR_VERSION, MINOR_VERSION, BUILD_NUMBER);

    private VersionInfo() {
    }
}
