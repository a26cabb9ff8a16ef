package com.belvovio.editor.internal.layout4;

/**
 * Int constants used in place of an enum for underline styles. The codes are sparse and not in
 * declaration order: 5, 8 and 12 to 19 are unused, while DASH_LONG is 39, WAVY_DOUBLE 43 and
 * DASH_LONG_HEAVY 55. Code must not assume values run from 0 to length minus 1.
 */
public final class Underline {
    /**
     * Characters are not underlined.
     */
    public final static int NONE = 0;
    /**
     * Characters are underlined with a single solid line.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int SINGLE = 1;
    /**
     * Words are underlined with a single solid line.
     * The spaces between the words are not underlined.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int WORDS = 2;
    /**
     * Characters are underlined by two adjacent lines.
     * Each line is half as thick as a normal single underline.
     * The underlined has a smaller gap to the baseline than the thick underline.
     */
    public final static int DOUBLE = 3;
    /**
     * Characters are underlined with a dotted line.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DOTTED = 4;
    /**
     * Characters are underlined with a single line.
     * Each line is twice as thick as a normal single underline.
     * The underline is displaced from the baseline as defined by the
     * font information and the size of the text.
     */
    public final static int THICK = 6;
    /**
     * Characters are underlined with a dashed line.
     * Each dash is half the length of a normal single underline.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DASH = 7;
    /**
     * Words are underlined with a dashed line.
     * Each dash is as long a body of an 'H' character.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DASH_LONG = 39;
    /**
     * Characters are underlined with a dash-dot line.
     * Each dash is half the length of a normal single underline,
     * and each dot is half the height of a normal single underline.
     * Each change in character formatting will result in an unbroken underline.
     * This element is not part of the ISO/IEC advanced typographic underline model.
     */
    public final static int DOT_DASH = 9;
    /**
     * Characters are underlined with a dash-dot-dot line.
     * Each dash is half the length of a normal single underline,
     * and each dot is half the height of a normal single underline.
     * Each change in character formatting will result in an unbroken underline.
     */
    public final static int DOT_DOT_DASH = 10;
    /**
     * Characters are underlined with a continuous wave.
     */
    public final static int WAVY = 11;
    /**
     * Characters are underlined with a thick dotted line.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DOTTED_HEAVY = 20;
    /**
     * Characters are underlined with an extra thick dashed line.
     * Each dash is half the length of a normal single underline.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DASH_HEAVY = 23;
    /**
     * Characters are underlined with an extra thick dash-dot line.
     * Each dash is half the length of a normal single underline,
     * and each dot is half the height of a normal single underline.
     * Each change in character formatting will result in an unbroken underline.
     * This element is not part of the ISO/IEC advanced typographic underline model.
     */
    public final static int DOT_DASH_HEAVY = 25;
    /**
     * Characters are underlined with an extra thick dash-dot-dot line.
     * Each dash is half the length of a normal single underline,
     * and each dot is half the height of a normal single underline.
     * Each change in character formatting will result in an unbroken underline.
     * This element is not part of the ISO/IEC advanced typographic underline model.
     */
    public final static int DOT_DOT_DASH_HEAVY = 26;
    /**
     * Characters are underlined with an extra thick continuous wave.
     */
    public final static int WAVY_HEAVY = 27;
    /**
     * Characters are underlined with an extra thick dashed line.
     * Each dash is as long a body of an 'H' character.
     * The underline is displaced from the baseline as defined by the font
     * information and the size of the text.
     */
    public final static int DASH_LONG_HEAVY = 55;
    /**
     * Characters are underlined with a continuous double wave.
     */
    public final static int WAVY_DOUBLE = 43;

    private Underline() {
    }

    /**
     * Counts the 18 constants, while the largest code is 55, so this cannot size an array indexed
     * by code. Adding a constant means updating this count, all three lookup methods and
     * getValues.
     */
    public final static int length = 18;

    /**
     * Returns the name of the constant with specified value.
     */
    public static String getName(int value) {
        // Gives the Java constant name. Any unused code, such as 5, returns a message instead of
        // throwing.
        switch (value) {
            case NONE:
                return "NONE";
            case SINGLE:
                return "SINGLE";
            case WORDS:
                return "WORDS";
            case DOUBLE:
                return "DOUBLE";
            case DOTTED:
                return "DOTTED";
            case THICK:
                return "THICK";
            case DASH:
                return "DASH";
            case DASH_LONG:
                return "DASH_LONG";
            case DOT_DASH:
                return "DOT_DASH";
            case DOT_DOT_DASH:
                return "DOT_DOT_DASH";
            case WAVY:
                return "WAVY";
            case DOTTED_HEAVY:
                return "DOTTED_HEAVY";
            case DASH_HEAVY:
                return "DASH_HEAVY";
            case DASH_LONG_HEAVY:
                return "DASH_LONG_HEAVY";
            case DOT_DASH_HEAVY:
                return "DOT_DASH_HEAVY";
            case DOT_DOT_DASH_HEAVY:
                return "DOT_DOT_DASH_HEAVY";
            case WAVY_HEAVY:
                return "WAVY_HEAVY";
            case WAVY_DOUBLE:
                return "WAVY_DOUBLE";
            default:
                return "Unknown " + Underline.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the string representation corresponding to the value of an instance of type {@link Underline}.
     */
    public static String toString(int value) {
        // Gives a Pascal-case form, e.g. DOT_DOT_DASH_HEAVY gives "DotDotDashHeavy". Unknown codes
        // return the same message as getName.
        switch (value) {
            case NONE:
                return "None";
            case SINGLE:
                return "Single";
            case WORDS:
                return "Words";
            case DOUBLE:
                return "Double";
            case DOTTED:
                return "Dotted";
            case THICK:
                return "Thick";
            case DASH:
                return "Dash";
            case DASH_LONG:
                return "DashLong";
            case DOT_DASH:
                return "DotDash";
            case DOT_DOT_DASH:
                return "DotDotDash";
            case WAVY:
                return "Wavy";
            case DOTTED_HEAVY:
                return "DottedHeavy";
            case DASH_HEAVY:
                return "DashHeavy";
            case DASH_LONG_HEAVY:
                return "DashLongHeavy";
            case DOT_DASH_HEAVY:
                return "DotDashHeavy";
            case DOT_DOT_DASH_HEAVY:
                return "DotDotDashHeavy";
            case WAVY_HEAVY:
                return "WavyHeavy";
            case WAVY_DOUBLE:
                return "WavyDouble";
            default:
                return "Unknown " + Underline.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the value of the constant with specified name.
     */
    public static int fromName(String name) {
        // Case-sensitive and matches only getName output. Null, toString forms such as "DashLong"
        // and unknown names throw. The checks run in sequence, so each name must appear once.
        if ("NONE".equals(name)) {
            return NONE;
        }
        if ("SINGLE".equals(name)) {
            return SINGLE;
        }
        if ("WORDS".equals(name)) {
            return WORDS;
        }
        if ("DOUBLE".equals(name)) {
            return DOUBLE;
        }
        if ("DOTTED".equals(name)) {
            return DOTTED;
        }
        if ("THICK".equals(name)) {
            return THICK;
        }
        if ("DASH".equals(name)) {
            return DASH;
        }
        if ("DASH_LONG".equals(name)) {
            return DASH_LONG;
        }
        if ("DOT_DASH".equals(name)) {
            return DOT_DASH;
        }
        if ("DOT_DOT_DASH".equals(name)) {
            return DOT_DOT_DASH;
        }
        if ("WAVY".equals(name)) {
            return WAVY;
        }
        if ("DOTTED_HEAVY".equals(name)) {
            return DOTTED_HEAVY;
        }
        if ("DASH_HEAVY".equals(name)) {
            return DASH_HEAVY;
        }
        if ("DASH_LONG_HEAVY".equals(name)) {
            return DASH_LONG_HEAVY;
        }
        if ("DOT_DASH_HEAVY".equals(name)) {
            return DOT_DASH_HEAVY;
        }
        if ("DOT_DOT_DASH_HEAVY".equals(name)) {
            return DOT_DOT_DASH_HEAVY;
        }
        if ("WAVY_HEAVY".equals(name)) {
            return WAVY_HEAVY;
        }
        if ("WAVY_DOUBLE".equals(name)) {
            return WAVY_DOUBLE;
        }
        throw new IllegalArgumentException("Unknown " + Underline.class.getSimpleName() + " name.");
    }

    /**
     * Returns an array of all values of Underline enumeration.
     */
    public static int[] getValues() {
        // Builds a new array on each call. The order follows getName, not the declarations:
        // DASH_LONG_HEAVY comes before DOT_DASH_HEAVY. Callers must not rely on the order matching
        // the code values.
        return new int[] {
            NONE,
            SINGLE,
            WORDS,
            DOUBLE,
            DOTTED,
            THICK,
            DASH,
            DASH_LONG,
            DOT_DASH,
            DOT_DOT_DASH,
            WAVY,
            DOTTED_HEAVY,
            DASH_HEAVY,
            DASH_LONG_HEAVY,
            DOT_DASH_HEAVY,
            DOT_DOT_DASH_HEAVY,
            WAVY_HEAVY,
            WAVY_DOUBLE,
        };
    }
}
