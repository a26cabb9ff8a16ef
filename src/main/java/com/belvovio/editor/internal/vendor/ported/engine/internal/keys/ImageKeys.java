/*
 * Keeps the key strings of an image dictionary as constants so code reading width, height, decode
 * and data source entries uses one spelling.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.keys;

/**
 * Image dictionary keys.
 */
public final class ImageKeys {
    public static final String imageType = "ImageType" ;
    public static final String width = "Width" ;
    public static final String height = "Height" ;
    public static final String imageMatrix = "ImageMatrix" ;
    public static final String multipleDataSources = "MultipleDataSources" ;
    public static final String dataSource = "DataSource" ;
    public static final String bitsPerComponent = "BitsPerComponent" ;
    public static final String decode = "Decode" ;
    public static final String interpolate = "Interpolate" ;

    /**
     * Holds only constants, so it is not instantiated.
     */
    private ImageKeys() {
    }
}
