package com.belvovio.editor.internal.c.a.w;

/**
 * Specifies the orientation of the page.
 */
public final class Orientation {
    /**
     * Portrait orientation - height is greater than width.
     */
    public static final int PORTRAIT = 1;
    /**
     * Landscape orientation - width is greater than height.
     */
    public static final int LANDSCAPE = 2;

    /**
     Defines the number of elements in the Orientation enumeration
     */
    public static final int length = 2;

    /**
     * Holds constants only and cannot be instantiated.
     */
    private Orientation() {
    }

    /**
     * Values start at 1, so 0 is not valid. getName and toString return a message for unknown
     * values, while fromName throws.
     */
    public static String getName(int value) {
        switch (value) {
            case PORTRAIT:
                return "PORTRAIT";
            case LANDSCAPE:
                return "LANDSCAPE";
            default:
                return "Unknown Orientation value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case PORTRAIT:
                return "Portrait";
            case LANDSCAPE:
                return "Landscape";
            default:
                return "Unknown Orientation value.";
        }
    }

    /**
     * Accepts only the getName form: "Portrait" from toString throws.
     */
    public static int fromName(String value) {
        if ("PORTRAIT".equals(value)) return PORTRAIT;
        else if ("LANDSCAPE".equals(value)) return LANDSCAPE;
        else throw new IllegalArgumentException("Unknown Orientation name.");
    }

    public static int[] getValues() {
        return new int[]
                {
                        PORTRAIT,
                        LANDSCAPE
                };
    }
}
