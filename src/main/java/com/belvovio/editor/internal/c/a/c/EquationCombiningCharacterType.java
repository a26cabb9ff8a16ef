package com.belvovio.editor.internal.c.a.c;

/**
 * Plain int constants for the accent and over/under characters recognized on text runs. The
 * defined values run without gaps from 0 to 23, so a value can be range-checked against 0 and
 * LEFT_RIGHT_DOUBLE_ARROW. New entries should take 24 onward so existing values keep their
 * meaning. Several pairs differ only in direction or in single versus double stroke, so compare by
 * constant, never by doc text.
 */
public final class EquationCombiningCharacterType {

    /**
     * Marks that no combining character matched. It is negative so it never equals a real type,
     * and every real type starts at 0. Test for it before using a value as an index or in a range
     * check.
     */
    public static final int UNKNOWN = -1;

    /// <summary>
    /// Dots-above-character on a normal text run to be converted to dot-above
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int DOT_ABOVE = 0;

    /// <summary>
    /// Diaeresis-character on a normal text run to be converted to diaeresis
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int DIAERESIS = 1;

    /// <summary>
    /// Dot three above-character on a normal text run to be converted to
    /// dot three-above under/over character in the mathematical equation.
    /// </summary>
    public static final int THREE_DOTS_ABOVE = 2;

    /// <summary>
    /// Circumflex accent-character on a normal text run to be converted to
    /// Hat under/over character in the mathematical equation.
    /// </summary>
    public static final int CIRCUMFLEX_ACCENT = 3;

    /// <summary>
    /// Caron-character on a normal text run to be converted to Caron under/over
    /// character in the mathematical equation.
    /// </summary>
    public static final int CARON = 4;

    /// <summary>
    /// Acute accent -character on a normal text run to be converted to
    /// acute under/over character in the mathematical equation.
    /// </summary>
    public static final int ACUTE_ACCENT = 5;

    /// <summary>
    /// Grave accent-character on a normal text run to be converted to Grave
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int GRAVE_ACCENT = 6;

    /// <summary>
    /// Breve-character on a normal text run to be converted to Breve
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int BREVE = 7;

    /// <summary>
    /// Tilde-character on a normal text run to be converted to Tilde
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int TILDE = 8;

    /// <summary>
    /// Overline-character on a normal text run to be converted to Bar
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int OVERLINE = 9;

    /// <summary>
    /// Double Overline-character on a normal text run to be converted to
    /// Double Bar under/over character in the mathematical equation.
    /// </summary>
    public static final int DOUBLE_OVERLINE = 10;

    /// <summary>
    /// Left brace-character on a normal text run to be converted to brace
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int TOP_CURLY_BRACKET = 11;

    /// <summary>
    /// Right brace-character on a normal text run to be converted to brace
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int BOTTOM_CURLY_BRACKET = 12;

    /// <summary>
    /// Left arrow-character on a normal text run to be converted to arrow
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFT_ARROW_ABOVE = 13;

    /// <summary>
    /// Right arrow-character on a normal text run to be converted to arrow
    /// under/over character in the mathematical equation.
    /// </summary>
    public static final int RIGHT_ARROW_ABOVE = 14;

    /// <summary>
    /// Left-right arrow-character on a normal text run to be converted to left-
    /// right arrow under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFT_RIGHT_ARROW_ABOVE = 15;

    /// <summary>
    /// Left harpoon-character on a normal text run to be converted to Left
    /// harpoon under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFT_HARPOON_ABOVE = 16;

    /// <summary>
    /// Right harpoon-character on a normal text run to be converted to Right
    /// harpoon under/over character in the mathematical equation.
    /// </summary>
    public static final int RIGHT_HARPOON_ABOVE = 17;

    /// <summary>
    /// Leftwards arrow-character on a normal text run to be converted to
    /// leftward arrow bar under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFTWARDS_ARROW = 18;

    /// <summary>
    /// Rightwards arrow-character on a normal text run to be converted to
    /// rightward arrow bar under/over character in the mathematical equation.
    /// </summary>
    public static final int RIGHTWARDS_ARROW = 19;

    /// <summary>
    /// Left-right arrow-character on a normal text run to be converted to left-
    /// right arrow bar under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFT_RIGHT_ARROW = 20;

    /// <summary>
    /// Leftwards double arrow-character on a normal text run to be converted to
    /// left arrow under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFTWARDS_DOUBLE_ARROW = 21;

    /// <summary>
    /// Rightwards double arrow-character on a normal text run to be converted
    /// to right arrow under/over character in the mathematical equation.
    /// </summary>
    public static final int RIGHTWARDS_DOUBLE_ARROW = 22;

    /// <summary>
    /// Left-Right double arrow-character on a normal text run to be converted
    /// to left-right arrow under/over character in the mathematical equation.
    /// </summary>
    public static final int LEFT_RIGHT_DOUBLE_ARROW = 23;

    /**
     * Never instantiated; the class only groups constants.
     */
    private EquationCombiningCharacterType() {
    }
}
