/*
 * Bit values for the formatFlags field of StringFormat2; each is a distinct power of two, so
 * several combine by bitwise OR, and the static block registers each under its name for EnumBase
 * lookups such as the one in StringFormat2.toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class StringFormatFlags extends EnumBase
{
    public static final int DIRECTION_RIGHT_TO_LEFT = 1;
    public static final int DIRECTION_VERTICAL = 2;
    public static final int DISPLAY_FORMAT_CONTROL = 32;
    public static final int FIT_BLACK_BOX = 4;
    public static final int LINE_LIMIT = 8192;
    public static final int MEASURE_TRAILING_SPACES = 2048;
    public static final int NO_CLIP = 16384;
    public static final int NO_FONT_FALLBACK = 1024;
    public static final int NO_WRAP = 4096;
    
    static {
        // DISPLAY_FORMAT_CONTROL 32 and NO_FONT_FALLBACK 1024 have no matching predicate in
        // StringFormat2, so they are read only through the raw flags value.
        EnumBase.register(new EnumBase.EnumDescriptor(StringFormatFlags.class, Integer.class) {
            {
                this.addConstant("DirectionRightToLeft", 1L);
                this.addConstant("DirectionVertical", 2L);
                this.addConstant("DisplayFormatControl", 32L);
                this.addConstant("FitBlackBox", 4L);
                this.addConstant("LineLimit", 8192L);
                this.addConstant("MeasureTrailingSpaces", 2048L);
                this.addConstant("NoClip", 16384L);
                this.addConstant("NoFontFallback", 1024L);
                this.addConstant("NoWrap", 4096L);
            }
        });
    }
}
