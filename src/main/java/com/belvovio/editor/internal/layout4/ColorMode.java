package com.belvovio.editor.internal.layout4;

/**
 * Specifies the color mode for the drawing surface to map color space to RGB.
 */
public final class ColorMode {
    /**
     * Normal color mode.    The all colors in the rendered document
     * are shown with the original colors as defined in the original document.
     */
    public static final int NORMAL = 0;

    /**
     * Grayscale color mode.    All colors in the rendered document
     * are changed to grayish equivalent.  This color mode is useful in
     * in generating a document preview for print where color printing is not
     * wanted, or where color printing is not available.
     */
    public static final int GRAYSCALE = 1;

    /**
     * Gets the length of set of values.
     */
    public static final int length = 2;

    /**
     * No instances; the class only holds int constants and static helpers.
     */
    private ColorMode() {
    }

    /**
     * Returns the name of constant in ColorMode as a string value.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String getName(int value) {
        // Returns the identifier that fromName accepts. Unknown values give a message string
        // rather than an exception.
        switch (value) {
            case NORMAL:
                return "NORMAL";
            case GRAYSCALE:
                return "GRAYSCALE";
        }
        return "Unknown ColorMode value.";
    }

    /**
     * Returns the string value of constant in ColorMode
     * which is human readable.
     *
     * @param value Int value.
     * @return A string value.
     */
    public static String toString(int value) {
        // "Normal" and "Grayscale" are display forms only and are not accepted by fromName.
        switch (value) {
            case NORMAL:
                return "Normal";
            case GRAYSCALE:
                return "Grayscale";
        }
        return "Unknown ColorMode value.";
    }

    /**
     * Returns the constant in ColorMode that has the given name.
     *
     * @param value A string value.
     * @return A int value.
     */
    public static int fromName(String value) {

        // Exact, case-sensitive match. Null or unknown text throws IllegalArgumentException.
        if ("NORMAL".equals(value)) {
            return NORMAL;
        }
        if ("GRAYSCALE".equals(value)) {
            return GRAYSCALE;
        }

        throw new IllegalArgumentException("Unknown ColorMode name.");
    }

    /**
     * Returns all possible values of constants in this enum class.
     */
    public static int[] getValues() {
        // Must list every constant and stay equal in size to length, which is 2.
        return new int[]{NORMAL, GRAYSCALE};
    }
}
