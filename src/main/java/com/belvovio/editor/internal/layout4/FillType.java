/*
 * Int constants for the kinds of fill, with conversion to and from text; Fill.getFillType returns
 * these values. Values run from 1 to 6, so 0 is not a fill type.
 */
package com.belvovio.editor.internal.layout4;

public final class FillType {
    public static final int SOLID = 1;
    public static final int PATTERNED = 2;
    public static final int GRADIENT = 3;
    public static final int TEXTURED = 4;
    public static final int BACKGROUND = 5;
    public static final int PICTURE = 6;

    /**
     * Counts the six constants; here it also equals the highest value, 6.
     */
    public static final int length = 6;

    private FillType() {
    }

    public static String getName(int value) {
        switch (value) {
            case SOLID:
                return "SOLID";
            case PATTERNED:
                return "PATTERNED";
            case GRADIENT:
                return "GRADIENT";
            case TEXTURED:
                return "TEXTURED";
            case BACKGROUND:
                return "BACKGROUND";
            case PICTURE:
                return "PICTURE";
        }
        // Unknown values, such as 0, return this text instead of throwing, while fromName throws
        // on an unknown name.
        return "Unknown FillType value.";
    }

    public static String toString(int value) {
        switch (value) {
            case SOLID:
                return "Solid";
            case PATTERNED:
                return "Patterned";
            case GRADIENT:
                return "Gradient";
            case TEXTURED:
                return "Textured";
            case BACKGROUND:
                return "Background";
            case PICTURE:
                return "Picture";
        }
        return "Unknown FillType value.";
    }

    public static int fromName(String value) {
        // Matches only the exact upper-case names that getName returns; "Solid" from toString or a
        // null value falls through to the exception.
        if ("SOLID".equals(value)) {
            return SOLID;
        }
        if ("PATTERNED".equals(value)) {
            return PATTERNED;
        }
        if ("GRADIENT".equals(value)) {
            return GRADIENT;
        }
        if ("TEXTURED".equals(value)) {
            return TEXTURED;
        }
        if ("BACKGROUND".equals(value)) {
            return BACKGROUND;
        }
        if ("PICTURE".equals(value)) {
            return PICTURE;
        }
        throw new IllegalArgumentException("Unknown FillType name.");
    }

    public static int[] getValues() {
        // Builds a new array on each call, so changing the returned array does not affect later
        // calls.
        return new int[] { SOLID, PATTERNED, GRADIENT, TEXTURED, BACKGROUND, PICTURE };
    }
}
