/*
 * Integer compression codes that BitmapRecord checks to choose between raw planar output and JPEG
 * encoding. A static block registers a constant table with the Enum base, mapping the names to
 * these values.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ThumbnailCompression extends Enum {

    /**
     * Uncompressed pixels, written by BitmapRecord as separate colour planes.
     */
    public static final int RAW_RGB = 0;
    /**
     * Compressed pixel in JPEG format within RGB color space.
     */
    public static final int JPEG_RGB = 1;

    static {
        // Runs once on class load, so the names are registered before any lookup through this
        // class.
        register(new ConstantTable());
    }

    private ThumbnailCompression() {
    }

    private static final class ConstantTable extends SimpleEnum {
        ConstantTable() {
            // Ties the table to this class and declares int-valued constants.
            super(ThumbnailCompression.class, Integer.class);

            addConstant("KRawRgb", ThumbnailCompression.RAW_RGB);
            addConstant("KJpegRgb", ThumbnailCompression.JPEG_RGB);
        }
    }
}
