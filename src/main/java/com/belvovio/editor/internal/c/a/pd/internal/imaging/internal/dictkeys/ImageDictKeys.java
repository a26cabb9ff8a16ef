/*
 * Holds the key strings used to read image dictionaries, such as size, matrix, data source and
 * decode settings, as shared constants. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictkeys;

/**
 * Image dictionary keys.
 */
public final class ImageDictKeys {
    public static final String imageTypeKey = "ImageType";
    public static final String widthKey = "Width";
    public static final String heightKey = "Height";
    public static final String imageMatrixKey = "ImageMatrix";
    public static final String multipleDataSourcesKey = "MultipleDataSources";
    public static final String dataSourceKey = "DataSource";
    public static final String bitsPerComponentKey = "BitsPerComponent";
    public static final String decodeKey = "Decode";
    public static final String interpolateKey = "Interpolate";

    private ImageDictKeys() {
    }
}
