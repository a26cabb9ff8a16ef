package com.belvovio.editor.internal.shapes;

/**
 * Represents a set of characters that optionally appear above or below a function.
 */
public final class EquationCombiningCharacterType {

    /**
     * Not instantiable. Values 0 to 23 name real combining characters, and UNKNOWN (-1) sits
     * outside that range to mean none. Each javadoc gives the code point drawn for that value. The
     * values themselves are indexes, not code points, so converting one to a character needs an
     * explicit mapping.
     */
    private EquationCombiningCharacterType() {
    }

    /**
     * No combining characters
     */
    public static final int UNKNOWN = -1;
    
    /**
     * dot above (U+0307)
     */
    public static final int DOT_ABOVE = 0;

    /**
     * diaeresis (U+0308)
     */
    public static final int DIAERESIS = 1;

    /**
     * three dots above (U+20DB)
     */
    public static final int THREE_DOTS_ABOVE = 2;

    /**
     * circumflex accent (U+0302)
     */
    public static final int CIRCUMFLEX_ACCENT = 3;

    /**
     * caron (U+030C)
     */
    public static final int CARON = 4;

    /**
     * acute accent (U+0301)
     */
    public static final int ACUTE_ACCENT = 5;

    /**
     * grave accent (U+0300)
     */
    public static final int GRAVE_ACCENT = 6;

    /**
     * breve (U+0306)
     */
    public static final int BREVE = 7;

    /**
     * tilde (U+0303)
     */
    public static final int TILDE = 8;

    /**
     * overline (U+0305)
     */
    public static final int OVERLINE = 9;

    /**
     * double overline (U+033F)
     */
    public static final int DOUBLE_OVERLINE = 10;

    /**
     * top curly bracket (U+23DE)
     */
    public static final int TOP_CURLY_BRACKET = 11;

    /**
     * bottom curly bracket (U+23DF)
     */
    public static final int BOTTOM_CURLY_BRACKET = 12;

    /**
     * left arrow above (U+20D6)
     */
    public static final int LEFT_ARROW_ABOVE = 13;

    /**
     * right arrow above (U+20D7)
     */
    public static final int RIGHT_ARROW_ABOVE = 14;

    /**
     * left right arrow above (U+20E1)
     */
    public static final int LEFT_RIGHT_ARROW_ABOVE = 15;

    /**
     * left harpoon above (U+20D0)
     */
    public static final int LEFT_HARPOON_ABOVE = 16;

    /**
     * right harpoon above (U+20D1)
     */
    public static final int RIGHT_HARPOON_ABOVE = 17;

    /**
     * leftwards arrow (U+2190)
     */
    public static final int LEFTWARDS_ARROW = 18;

    /**
     * rightwards arrow (U+2192)
     */
    public static final int RIGHTWARDS_ARROW = 19;

    /**
     * left right arrow (U+2194)
     */
    public static final int LEFT_RIGHT_ARROW = 20;

    /**
     * leftwards double arrow (U+21D0)
     */
    public static final int LEFTWARDS_DOUBLE_ARROW = 21;

    /**
     * rightwards double arrow (U+21D2)
     */
    public static final int RIGHTWARDS_DOUBLE_ARROW = 22;

    /**
     * left right double arrow (U+21D4)
     */
    public static final int LEFT_RIGHT_DOUBLE_ARROW = 23;
}
