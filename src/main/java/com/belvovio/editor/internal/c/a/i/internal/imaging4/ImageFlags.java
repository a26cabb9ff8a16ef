/*
 * Defines image property flags as bit masks and registers them as a flagged enum, so values
 * combine with bitwise OR and each set bit maps to a registered name.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation
public final class ImageFlags extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * The value with no bit set, registered as None.
     */
    public static final int none = 0;
    public static final int scalable = 0x1;
    public static final int hasAlpha = 0x2;
    public static final int hasTranslucent = 0x4;
    public static final int partiallyScalable = 0x8;
    public static final int colorSpaceRgb = 0x10;
    public static final int colorSpaceCmyk = 0x20;
    public static final int colorSpaceGray = 0x40;
    public static final int colorSpaceYcbcr = 0x80;
    public static final int colorSpaceYcck = 0x100;
    /**
     * Flags combine by OR: hasAlpha | hasRealDpi gives 0x2 | 0x1000 = 0x1002, and a single flag is
     * tested with (value & flag) != 0.
     */
    public static final int hasRealDpi = 0x1000;
    public static final int hasRealPixelSize = 0x2000;
    public static final int readOnly = 0x10000;
    public static final int caching = 0x20000;

    static {
        // Names are registered in alphabetical order, which is independent of the bit values; each
        // name must carry the same value as its constant.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(ImageFlags.class, Integer.class) {
            {
                addConstant("Caching", 0x20000L);
                addConstant("ColorSpaceCmyk", 0x20L);
                addConstant("ColorSpaceGray", 0x40L);
                addConstant("ColorSpaceRgb", 0x10L);
                addConstant("ColorSpaceYcbcr", 0x80L);
                addConstant("ColorSpaceYcck", 0x100L);
                addConstant("HasAlpha", 0x2L);
                addConstant("HasRealDpi", 0x1000L);
                addConstant("HasRealPixelSize", 0x2000L);
                addConstant("HasTranslucent", 0x4L);
                addConstant("None", 0x0L);
                addConstant("PartiallyScalable", 0x8L);
                addConstant("ReadOnly", 0x10000L);
                addConstant("Scalable", 0x1L);
            }
        });
    }
}
