package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Internal use only.
 */
@EnumMarker
public final class ImageFlags extends EnumBase {
    /**
     * No flags are set.
     */
    public static final int NONE = 0;

    /**
     * Scalable flag.
     */
    public static final int SCALABLE = 0x1;

    /**
     * Has alpha flag.
     */
    public static final int HAS_ALPHA = 0x2;

    /**
     * Has translucent flag.
     */
    public static final int HAS_TRANSLUCENT = 0x4;

    /**
     * Partially scalable flag.
     */
    public static final int PARTIALLY_SCALABLE = 0x8;

    /**
     * RGB Color space flag.
     */
    public static final int COLOR_SPACE_RGB = 0x10;

    /**
     * CMYK color space flag.
     */
    public static final int COLOR_SPACE_CMYK = 0x20;

    /**
     * Gray color space flag.
     */
    public static final int COLOR_SPACE_GRAY = 0x40;

    /**
     * YCbCr color space flag.
     */
    public static final int COLOR_SPACE_YCBCR = 0x80;

    /**
     * YCCK color space flag.
     */
    public static final int COLOR_SPACE_YCCK = 0x100;

    /**
     * Has real DPI flag.
     */
    public static final int HAS_REAL_DPI = 0x1000;

    /**
     * Has real pixel size flag.
     */
    public static final int HAS_REAL_PIXEL_SIZE = 0x2000;

    /**
     * Has caching flags.
     */
    public static final int CACHING = 0x20000;

    /**
     * Read only image flags.
     */
    public static final int READ_ONLY = 0x10000;

    static {
        // Names and numbers registered here must match the constants above; the values are written
        // in decimal, e.g. 131072 is CACHING (0x20000) and 65536 is READ_ONLY (0x10000). Each flag
        // is a single bit, so flags combine with OR; bits 0x200 to 0x800 are not assigned.
        EnumBase.register(new EnumDescriptor(ImageFlags.class, Integer.class) {
            {
                addConstant("Caching", 131072L);
                addConstant("ColorSpaceCmyk", 32L);
                addConstant("ColorSpaceGray", 64L);
                addConstant("ColorSpaceRgb", 16L);
                addConstant("ColorSpaceYcbcr", 128L);
                addConstant("ColorSpaceYcck", 256L);
                addConstant("HasAlpha", 2L);
                addConstant("HasRealDpi", 4096L);
                addConstant("HasRealPixelSize", 8192L);
                addConstant("HasTranslucent", 4L);
                addConstant("None", 0L);
                addConstant("PartiallyScalable", 8L);
                addConstant("ReadOnly", 65536L);
                addConstant("Scalable", 1L);
            }
        });
    }
}
