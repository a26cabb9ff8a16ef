package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;

/**
 * Provides some commonly used string values.
 */
public final class TypographyChars {
	/**
     * A string containing the Eyedropper icon from Wingdings.
     */
    public static final String PRIVATE_USE_F022 = "\uF022";
    /**
     * Odd private use character found in some WMFs after a text segment. Displays as an arrow.
     */
    public static final String PRIVATE_USE_F038 = "\uF038";

    /**
     * "ribbon" character in WMF. Appears as "F02A".
     */
    public static final String PRIVATE_USE_F02A = "\uF02A";

    /**
     * "Currency sign", A ¤ surrounded by o.
     */
    public static final String CURRENCY_SIGN = "\u00A4";

    /**
     * "Pilcrow sign" or Paragraph Mark (same as HTML &amp;para;).
     */
    public static final String PILCROW_SIGN = "\u00B6";

    /**
     * Like a hyphen but stretched into one long horizontal line.
     */
    public static final String NON_BREAKING_HYPHEN = "\u2011";

    /**
     * The unit separator.
     */
    public static final String UNIT_SEPARATOR = "\u001F";

    /**
     * em dash (—).
     */
    public static final String EM_DASH = "\u2014";

    /**
     * en dash (–).
     */
    public static final String EN_DASH = "\u2013";

    /**
     * The em space.
     */
    public static final String EM_SPACE = "\u2003";

    /**
     * The en space.
     */
    public static final String EN_SPACE = "\u2002";

    /**
     * The four-per-em space.
     */
    public static final String FOUR_PER_EM_SPACE = "\u2005";

    /**
     * The no break space.
     */
    public static final String NO_BREAK_SPACE = "\u00A0";

    /**
     * The zero width joiner.
     */
    public static final String ZERO_WIDTH_JOINER = "\u200D";

    /**
     * Zero-width non-joiner.
     */
    public static final String ZERO_WIDTH_NON_JOINER = "\u200C";

    /**
     * The "degree sign" encoded in UTF-16
     */
    public static final char DEGREE_SIGN = '\u00B0';

    /**
     * The U+2219 bullet operator character
     */
    public static final char BULLET_OPERATOR = '\u2219';

    /**
     * The "bullet operator" as a string. Not the same as the bullet point U+2022 character.
     */
    public static final String BULLET_OPERATOR_STRING = Char2.toString(BULLET_OPERATOR);

    /**
     * The degree sign as a string.
     */
    public static final String DEGREE_SIGN_STRING = Char2.toString(DEGREE_SIGN);

    /**
     * Initializes a new instance of the <see cref="TypographyChars"/> class.
     */
    private TypographyChars() {
    }
}
