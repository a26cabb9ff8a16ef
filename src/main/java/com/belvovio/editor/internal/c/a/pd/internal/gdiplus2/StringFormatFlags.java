package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies the display and layout information for text strings.
 */
@EnumMarker
public final class StringFormatFlags extends EnumBase
{
    /**
     * Specifies that text is right to left.
     */
    public static final long formatDirectionRightToLeft = 0x00000001;

    /**
     * Specifies that text is vertical.
     */
    public static final long formatDirectionVertical = 0x00000002;

    /**
     * Specifies that glyphs are not required to fit the layout rectangle.
     */
    public static final long formatNoFitBlackBox = 0x00000004;

    /**
     * Specifies that format control characters are displayed.
     */
    public static final long formatDisplayFormatControl = 0x00000020;

    /**
     * Specifies that it is not necessary to substitute missing characters with
     * alternate fonts. If this flag is set and a font does not contain the
     * required character, the null (or undefined) character is displayed.
     */
    public static final long formatNoFontFallback = 0x00000400;

    /**
     * Specifies that trailing spaces are included in the measurement of a
     * string.
     */
    public static final long formatMeasureTrailingSpaces = 0x00000800;

    /**
     * Specifies that text is not wrapped.
     */
    public static final long formatNoWrap = 0x00001000;

    /**
     * Specifies that lines laid out are limited to the layout rectangle.
     */
    public static final long formatLineLimit = 0x00002000;

    /**
     * Specifies that text is not clipped to the layout rectangle.
     */
    public static final long formatNoClip = 0x00004000;

    /**
     * Specifies that GDI is bypassed.
     */
    public static final long formatBypassGdi = 0x80000000L;

    static
    {
        // Runs at class initialization, and reading the long constants alone does not trigger it.
        EnumBase.register(new StringFormatFlagsInfo());
    }

    private StringFormatFlags()
    {
    }

    private static final class StringFormatFlagsInfo extends EnumBase.EnumDescriptor
    {
        StringFormatFlagsInfo()
        {
            // Long.class matches the long fields. A long is needed because bit 31 does not fit in
            // a positive int.
            super(StringFormatFlags.class, Long.class);

            // Each flag is one bit, and flags combine with OR. For example, formatNoWrap plus
            // formatNoClip is 0x5000. Bits 3, 4, 6 to 9 and 15 to 30 are not assigned.
            addConstant("StringFormatDirectionRightToLeft", 0x00000001L);
            addConstant("StringFormatDirectionVertical", 0x00000002L);
            addConstant("StringFormatNoFitBlackBox", 0x00000004);
            addConstant("StringFormatDisplayFormatControl", 0x00000020L);
            addConstant("StringFormatNoFontFallback", 0x00000400L);
            addConstant("StringFormatMeasureTrailingSpaces", 0x00000800L);
            addConstant("StringFormatNoWrap", 0x00001000L);
            addConstant("StringFormatLineLimit", 0x00002000L);
            addConstant("StringFormatNoClip", 0x00004000L);
            // The L suffix matters here. Without it, 0x80000000 is the int -2147483648, which
            // widens to a negative long instead of 2147483648.
            addConstant("StringFormatBypassGdi", 0x80000000L);
        }
    }
}
