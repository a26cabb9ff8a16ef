package com.belvovio.editor.internal.layout4;

/**
 * Int constants used in place of an enum. CONVERT_TO_INDENT is 0, so an unset int field means
 * convert.
 */
public final class TxtLeadingSpacesOptions {
    /**
     * Leading spaces will be converted to indentation.
     */
    public final static int CONVERT_TO_INDENT = 0;
    /**
     * Leading spaces will be removed.
     */
    public final static int TRIM = 1;
    /**
     * All leading spaces will be preserved.
     */
    public final static int PRESERVE = 2;

    private TxtLeadingSpacesOptions() {
    }

    /**
     * Must equal the number of constants and of getValues entries.
     */
    public final static int length = 3;

    /**
     * Returns the name of the constant with specified value.
     */
    public static String getName(int value) {
        // Gives the Java constant name. Unknown values return a message instead of throwing.
        switch (value) {
            case CONVERT_TO_INDENT:
                return "CONVERT_TO_INDENT";
            case TRIM:
                return "TRIM";
            case PRESERVE:
                return "PRESERVE";
            default:
                return "Unknown " + TxtLeadingSpacesOptions.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the string representation corresponding to the value of an instance of type {@link TxtLeadingSpacesOptions}.
     */
    public static String toString(int value) {
        // Gives a Pascal-case form, e.g. CONVERT_TO_INDENT gives "ConvertToIndent".
        switch (value) {
            case CONVERT_TO_INDENT:
                return "ConvertToIndent";
            case TRIM:
                return "Trim";
            case PRESERVE:
                return "Preserve";
            default:
                return "Unknown " + TxtLeadingSpacesOptions.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the value of the constant with specified name.
     */
    public static int fromName(String name) {
        // Case-sensitive and matches only getName output. Null or toString forms throw.
        if ("CONVERT_TO_INDENT".equals(name)) {
            return CONVERT_TO_INDENT;
        }
        if ("TRIM".equals(name)) {
            return TRIM;
        }
        if ("PRESERVE".equals(name)) {
            return PRESERVE;
        }
        throw new IllegalArgumentException("Unknown " + TxtLeadingSpacesOptions.class.getSimpleName() + " name.");
    }

    /**
     * Returns an array of all values of TxtLeadingSpacesOptions enumeration.
     */
    public static int[] getValues() {
        // Builds a new array on each call.
        return new int[] {
            CONVERT_TO_INDENT,
            TRIM,
            PRESERVE,
        };
    }
}
