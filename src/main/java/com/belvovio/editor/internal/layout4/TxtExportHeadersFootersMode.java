package com.belvovio.editor.internal.layout4;

/**
 * Int constants used in place of an enum, with values 0 to 2.
 */
public final class TxtExportHeadersFootersMode {
    /**
     * Headers and footers are not exported.
     */
    public final static int NONE = 0;
    /**
     * Only primary headers and footers are exported.
     */
    public final static int PRIMARY_ONLY = 1;
    /**
     * All headers and footers are exported at the end of document.
     */
    public final static int ALL_AT_END = 2;

    private TxtExportHeadersFootersMode() {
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
            case NONE:
                return "NONE";
            case PRIMARY_ONLY:
                return "PRIMARY_ONLY";
            case ALL_AT_END:
                return "ALL_AT_END";
            default:
                return "Unknown " + TxtExportHeadersFootersMode.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the string representation corresponding to the value of an instance of type {@link TxtExportHeadersFootersMode}.
     */
    public static String toString(int value) {
        // Gives a Pascal-case form, e.g. ALL_AT_END gives "AllAtEnd".
        switch (value) {
            case NONE:
                return "None";
            case PRIMARY_ONLY:
                return "PrimaryOnly";
            case ALL_AT_END:
                return "AllAtEnd";
            default:
                return "Unknown " + TxtExportHeadersFootersMode.class.getSimpleName() + " value.";
        }
    }

    /**
     * Returns the value of the constant with specified name.
     */
    public static int fromName(String name) {
        // Case-sensitive and matches only getName output. Null or toString forms throw.
        if ("NONE".equals(name)) {
            return NONE;
        }
        if ("PRIMARY_ONLY".equals(name)) {
            return PRIMARY_ONLY;
        }
        if ("ALL_AT_END".equals(name)) {
            return ALL_AT_END;
        }
        throw new IllegalArgumentException("Unknown " + TxtExportHeadersFootersMode.class.getSimpleName() + " name.");
    }

    /**
     * Returns an array of all values of TxtExportHeadersFootersMode enumeration.
     */
    public static int[] getValues() {
        // Builds a new array on each call.
        return new int[] {
            NONE,
            PRIMARY_ONLY,
            ALL_AT_END,
        };
    }
}
