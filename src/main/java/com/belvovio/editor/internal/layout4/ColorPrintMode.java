package com.belvovio.editor.internal.layout4;

/**
 * Specifies the Color Print Mode.
 */
public final class ColorPrintMode {
    /**
     * Normal color print mode.
     */
    public static final int NORMAL = 0;

    /**
     * Change all the colors in the document to grayish equivalent.
     * This color print mode is useful for generating document preview for print
     * when color printing is not required.
     */
    public static final int GRAYSCALE_AUTO = 1;

    /**
     * Gets the length of set of values.
     */
    public static final int length = 2;

    /**
     * No instances; the class only holds int constants and static helpers.
     */
    private ColorPrintMode() {
    }

    /**
     * Returns the name of constant in ColorPrintMode as a string value.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String getName(int value) {
        // Returns the identifier, for example "GRAYSCALE_AUTO", which fromName accepts. Unknown
        // values give a message string.
        switch (value) {
            case NORMAL:
                return "NORMAL";
            case GRAYSCALE_AUTO:
                return "GRAYSCALE_AUTO";
        }
        return "Unknown ColorPrintMode value.";
    }

    /**
     * Returns the string value of constant in ColorPrintMode
     * which is human readable.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String toString(int value) {
        switch (value) {
            case NORMAL:
                return "Normal";
            case GRAYSCALE_AUTO:
                // The display form drops the underscore, so "GrayscaleAuto" cannot be passed back
                // to fromName.
                return "GrayscaleAuto";
        }
        return "Unknown ColorPrintMode value.";
    }

    /**
     * Returns the constant in ColorPrintMode that has the given name.
     *
     * @param value A string value.
     * @return A int value.
     */
    public static int fromName(String value) {

        // Exact, case-sensitive match. Null or unknown text throws IllegalArgumentException.
        if ("NORMAL".equals(value)) {
            return NORMAL;
        }
        if ("GRAYSCALE_AUTO".equals(value)) {
            return GRAYSCALE_AUTO;
        }

        throw new IllegalArgumentException("Unknown ColorPrintMode name.");
    }

    /**
     * Returns all possible values of constants in this enum class.
     */
    public static int[] getValues() {
        // Must list every constant and stay equal in size to length, which is 2.
        return new int[]{NORMAL, GRAYSCALE_AUTO};
    }
}
