package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * This class lets you specify the style of the font face. For example, use the Bold and Italic enumeration members to specify a bold, italic font face. You can combine these values using the bitwise OR operator to use several styles simultaneously. You can also indicate whether the font is regular or bold, italic, or underscored using the Regular, Bold, Italic, and Underline enumeration members, respectively. Note that Bold and Italic can be used alone or in combination
 */
@EnumMarker
public final class FontStyle2 extends EnumBase {
    /**
     * Private so the class serves only as a holder of int flag constants.
     */
    private FontStyle2() {
    }

    /**
     * Normal text
     */
    public static final int Regular = 0;

    /**
     * Bold text
     */
    public static final int Bold = 1;

    /**
     * Italic text
     */
    public static final int Italic = 2;

    /**
     * Underlined text
     */
    public static final int Underline = 4;

    /**
     * Text with a line through it
     */
    public static final int Strikeout = 8;

    static {
        // Runs once, when the class is first initialized. The names and values registered must
        // match the public constants above.
        EnumBase.register(new FontStyleDescriptor());
    }

    /**
     * Uses the flags builder because each style is a distinct bit, so styles combine with OR. For
     * example, Bold | Italic = 3, and Bold | Underline | Strikeout = 13.
     */
    private static final class FontStyleDescriptor
            extends FlagsInfo {
        FontStyleDescriptor() {
            super(FontStyle2.class, Integer.class);

            addConstant("Regular", 0L);
            addConstant("Bold", 1L);
            addConstant("Italic", 2L);
            addConstant("Underline", 4L);
            addConstant("Strikeout", 8L);
        }
    }
}
