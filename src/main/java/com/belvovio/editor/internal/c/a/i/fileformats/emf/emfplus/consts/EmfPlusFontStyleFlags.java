package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Each style is a separate bit, so styles combine with bitwise OR: Bold | Underline = 0x1 | 0x4 =
 * 0x5. A value of 0 sets no style and has no name of its own.
 */
@TypeAnnotation
public final class EmfPlusFontStyleFlags extends Enum {
    /**
     * Flag to indicate that the font style should be bold.
     */
    public static final int FontStyleBold = 0x00000001;

    /**
     * Flag to indicate that the font style should be italicized.
     */
    public static final int FontStyleItalic = 0x00000002;

    /**
     * Flag to indicate that text with this style should be underlined.
     */
    public static final int FontStyleUnderline = 0x00000004;

    /**
     * Flag to indicate that text with this style should have a horizontal line through it.
     */
    public static final int FontStyleStrikeout = 0x00000008;

    /**
     * Initializes a new instance of the <see cref="EmfPlusFontStyleFlags"/> class.
     */
    private EmfPlusFontStyleFlags() {
    }

    /**
     * Registers the <see cref="EmfPlusFontStyleFlags"/> values
     */
    private static final class FontStyleFlagsValues extends FlaggedEnum {
        /**
         * This is registered as a FlaggedEnum, unlike the sibling constant classes, because its
         * values are bit flags rather than alternatives.
         */
        FontStyleFlagsValues() {
            super(EmfPlusFontStyleFlags.class, Integer.class);
            this.addConstant("FontStyleBold", FontStyleBold);
            this.addConstant("FontStyleItalic", FontStyleItalic);
            this.addConstant("FontStyleUnderline", FontStyleUnderline);
            this.addConstant("FontStyleStrikeout", FontStyleStrikeout);
        }
    }

    static {
        Enum.register(new FontStyleFlagsValues());
    }
}
