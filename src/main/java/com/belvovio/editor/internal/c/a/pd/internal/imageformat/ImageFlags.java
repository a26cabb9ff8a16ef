/*
 * Bit flags describing image properties. Scalability and transparency use bits 0 to 3, color-space
 * flags bits 4 to 8, real DPI and real pixel size bits 12 and 13, and read-only and caching bits
 * 16 and 17. Values combine with OR, as in HAS_ALPHA | COLOR_SPACE_RGB = 18, and are registered
 * with EnumBase.FlagsInfo in alphabetical order of name. NONE is 0, so a bitwise test against NONE
 * never finds a set bit; to test for no flags, compare the whole value with 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class ImageFlags extends EnumBase {
    public static final int NONE = 0;
    public static final int SCALABLE = 1;
    public static final int HAS_ALPHA = 2;
    public static final int HAS_TRANSLUCENT = 4;
    public static final int PARTIALLY_SCALABLE = 8;
    public static final int COLOR_SPACE_RGB = 16;
    public static final int COLOR_SPACE_CMYK = 32;
    public static final int COLOR_SPACE_GRAY = 64;
    public static final int COLOR_SPACE_YCBCR = 128;
    public static final int COLOR_SPACE_YCCK = 256;
    public static final int HAS_REAL_DPI = 4096;
    public static final int HAS_REAL_PIXEL_SIZE = 8192;
    public static final int READ_ONLY = 65536;
    public static final int CACHING = 131072;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.FlagsInfo(ImageFlags.class, valueType) {
            {
                addMember("Caching", 131072L);
                addMember("ColorSpaceCmyk", 32L);
                addMember("ColorSpaceGray", 64L);
                addMember("ColorSpaceRgb", 16L);
                addMember("ColorSpaceYcbcr", 128L);
                addMember("ColorSpaceYcck", 256L);
                addMember("HasAlpha", 2L);
                addMember("HasRealDpi", 4096L);
                addMember("HasRealPixelSize", 8192L);
                addMember("HasTranslucent", 4L);
                addMember("None", 0L);
                addMember("PartiallyScalable", 8L);
                addMember("ReadOnly", 65536L);
                addMember("Scalable", 1L);
            }
        });
    }
}
