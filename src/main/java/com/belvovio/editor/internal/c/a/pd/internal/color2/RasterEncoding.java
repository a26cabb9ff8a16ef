/*
 * Names raster layouts, by plane or by pixel and as indexes or direct values, plus UNKNOWN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color2;

/**
 * Encoding the raster.
 *
 */
public enum RasterEncoding {

    INDEXED_BY_PLANE,
    INDEXED_BY_PIXEL,
    DIRECT_BY_PLANE,
    DIRECT_BY_PIXEL,
    UNKNOWN;

    public static RasterEncoding[] getAll() {
        return values().clone();
    }

    public static RasterEncoding fromName(String name) {
        return Enum.valueOf(RasterEncoding.class, name);
    }

    /**
     * Only codes 0 and 1 map, to DIRECT_BY_PIXEL and INDEXED_BY_PIXEL; any other code throws, so
     * the plane forms and UNKNOWN never come from this method.
     */
    public static RasterEncoding fromCode(int code) {
        switch (code) {
            case 0:
                return RasterEncoding.DIRECT_BY_PIXEL;
            case 1:
                return RasterEncoding.INDEXED_BY_PIXEL;
            default:
                throw new IllegalArgumentException(
                        "Only 0 - 1 compression method values are supported, but it is " + code);
        }
    }

}
