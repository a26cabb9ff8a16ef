package com.belvovio.editor.internal.layout4;

/**
 * Int constants used in place of an enum, with contiguous values 0 to 4.
 */
public final class TiffCompression {
    /**
     * No compression is used.
     */
    public final static int NONE = 0;
    /**
     * RLE compression is used.
     */
    public final static int RLE = 1;
    /**
     * LZW compression is used.
     */
    public final static int LZW = 2;
    /**
     * Modified CCITT compression (also known as CCITT Group 3 encoding) is used.
     */
    public final static int CCITT_3 = 3;
    /**
     * CCITT Group 4 encoding is used.
     */
    public final static int CCITT_4 = 4;

    private TiffCompression() {
    }

    /**
     * Must equal the number of constants and of getValues entries.
     */
    public final static int length = 5;

    /**
     * Returns the name of the constant with specified value.
     */
    public static String getName(int value) {
        // Gives the Java constant name. Unknown values return a message instead of throwing.
        switch (value) {
            case NONE:
                return "NONE";
            case RLE:
                return "RLE";
            case LZW:
                return "LZW";
            case CCITT_3:
                return "CCITT_3";
            case CCITT_4:
                return "CCITT_4";
            default:
                return "Unknown " + TiffCompression.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the string representation corresponding to the value of an instance of type {@link TiffCompression}.
     */
    public static String toString(int value) {
        // Gives a Pascal-case form that differs from getName, e.g. CCITT_3 gives "Ccitt3".
        switch (value) {
            case NONE:
                return "None";
            case RLE:
                return "Rle";
            case LZW:
                return "Lzw";
            case CCITT_3:
                return "Ccitt3";
            case CCITT_4:
                return "Ccitt4";
            default:
                return "Unknown " + TiffCompression.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the value of the constant with specified name.
     */
    public static int fromName(String name) {
        // Case-sensitive and matches only getName output. toString forms, null and anything else
        // throw.
        if ("NONE".equals(name)) {
            return NONE;
        }
        if ("RLE".equals(name)) {
            return RLE;
        }
        if ("LZW".equals(name)) {
            return LZW;
        }
        if ("CCITT_3".equals(name)) {
            return CCITT_3;
        }
        if ("CCITT_4".equals(name)) {
            return CCITT_4;
        }
        throw new IllegalArgumentException("Unknown " + TiffCompression.class.getSimpleName() + " name.");
    }

    /**
     * Returns an array of all values of TiffCompression enumeration.
     */
    public static int[] getValues() {
        // Builds a new array on each call, so callers may modify it.
        return new int[] {
            NONE,
            RLE,
            LZW,
            CCITT_3,
            CCITT_4,
        };
    }
}
