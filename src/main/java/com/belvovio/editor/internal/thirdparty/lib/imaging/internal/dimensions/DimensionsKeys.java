package com.belvovio.editor.internal.thirdparty.lib.imaging.internal.dimensions;

/**
 * Element names of the fields of an XMP Dimensions structure (the stDim namespace), as written in
 * the XMP text.
 */
public final class DimensionsKeys {
    public static final String WIDTH = "stDim:w";
    public static final String HEIGHT = "stDim:h";
    public static final String UNITS = "stDim:unit";

    private DimensionsKeys() {
    }
}
