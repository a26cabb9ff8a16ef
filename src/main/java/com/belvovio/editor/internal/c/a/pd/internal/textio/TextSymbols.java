package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
Contains list of text and font symbols.
*/
public class TextSymbols {
    /**
     * These are Private Use Area code points; what they look like depends on the symbol font that
     * renders them.
     */
    public static final String SYMBOL_FONT_F022 = "\uf022";

    public static final String SYMBOL_FONT_F038 = "\uf038";

    public static final String SYMBOL_FONT_F02A = "\uf02a";

    /** The &apos;¤&apos; (currency) character (U+00A4) */
    public static final String CURRENCY_SIGN = "¤";
    /** The &apos;¶&apos; (pilcrow) character (U+00B6) */
    public static final String PILCROW_SIGN = "¶";

    /** The non-breaking hyphen (U+2011) */
    public static final String NON_BREAKING_HYPHEN = "\u2011";

    /** The Unit Separator (U+001F) */
    public static final String UNIT_SEPARATOR = "\u001f";

    /**
     * Set in the static block below as the one-character string form of BULLET_OPERATOR.
     */
    public static final String BULLET_OPERATOR_TEXT;

    public static final char BULLET_OPERATOR = '\u2219'; // U+2219 BULLET OPERATOR

    public static final String DEGREE_SIGN_TEXT;

    public static final char DEGREE_SIGN = '\u00B0'; // U+00B0 DEGREE SIGN

    /** The Em Dash (U+2014) */
    public static final String EM_DASH = "—";

    /** The En Dash (U+2013) */
    public static final String EN_DASH = "–";

    /** The Em Space (U+2003) */
    public static final String EM_SPACE = "\u2003";

    /** The En Space (U+2002) */
    public static final String EN_SPACE = "\u2002";

    /** Four-Per-Em Space (U+2005) */
    public static final String FOUR_PER_EM_SPACE = "\u2005";

    /** The &apos; &apos; (no break space) character (U+00A0) */
    public static final String NO_BREAK_SPACE = "\u00A0";

    /**
     * U+200D ZERO WIDTH JOINER.
     */
    public static final String ZERO_WIDTH_JOINER = "\u200d";

    /**
     * U+200C ZERO WIDTH NON-JOINER.
     */
    public static final String ZERO_WIDTH_NON_JOINER = "\u200c";

    static {
        // The char constants are compile-time constants, so they already hold their values when
        // this block runs.
        BULLET_OPERATOR_TEXT = CharHelper.charToString(BULLET_OPERATOR);

        DEGREE_SIGN_TEXT = CharHelper.charToString(DEGREE_SIGN);
    }
}
