package com.belvovio.editor.internal.layout4;

/**
 * Int constants used in place of an enum. TRIM is 0, so an unset int field means trim.
 */
public final class TxtTrailingSpacesOptions {
    /**
     * Trailing spaces will be removed.
     */
    public final static int TRIM = 0;
    /**
     * All trailing spaces will be preserved.
     */
    public final static int PRESERVE = 1;

    private TxtTrailingSpacesOptions() {
    }

    /**
     * Must equal the number of constants and of getValues entries.
     */
    public final static int length = 2;

    /**
     * Returns the name of the constant with specified value.
     */
    public static String getName(int value) {
        // Gives the Java constant name. Unknown values return a message instead of throwing.
        switch (value) {
            case TRIM:
                return "TRIM";
            case PRESERVE:
                return "PRESERVE";
            default:
                return "Unknown " + TxtTrailingSpacesOptions.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the string representation corresponding to the value of an instance of type {@link TxtTrailingSpacesOptions}.
     */
    public static String toString(int value) {
        // Gives a Pascal-case form of the name.
        switch (value) {
            case TRIM:
                return "Trim";
            case PRESERVE:
                return "Preserve";
            default:
                return "Unknown " + TxtTrailingSpacesOptions.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the value of the constant with specified name.
     */
    public static int fromName(String name) {
        // Case-sensitive and matches only getName output. Null or other text throws.
        if ("TRIM".equals(name)) {
            return TRIM;
        }
        if ("PRESERVE".equals(name)) {
            return PRESERVE;
        }
        throw new IllegalArgumentException("Unknown " + TxtTrailingSpacesOptions.class.getSimpleName() + " name.");
    }

    /**
     * Returns an array of all values of TxtTrailingSpacesOptions enumeration.
     */
    public static int[] getValues() {
        // Builds a new array on each call.
        return new int[] {
            TRIM,
            PRESERVE,
        };
    }
}
