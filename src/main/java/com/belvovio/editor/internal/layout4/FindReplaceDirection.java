/*
 * Int constants for the direction of a find-and-replace pass, with conversion to and from text;
 * FindReplaceOptions starts with FORWARD.
 */
package com.belvovio.editor.internal.layout4;

public final class FindReplaceDirection {
    public static final int FORWARD = 0;
    public static final int BACKWARD = 1;

    public static final int length = 2;

    private FindReplaceDirection() {
    }

    public static String getName(int value) {
        switch (value) {
            case FORWARD:
                return "FORWARD";
            case BACKWARD:
                return "BACKWARD";
        }
        // Any value other than 0 or 1 yields this text rather than an exception.
        return "Unknown FindReplaceDirection value.";
    }

    public static String toString(int value) {
        switch (value) {
            case FORWARD:
                return "Forward";
            case BACKWARD:
                return "Backward";
        }
        return "Unknown FindReplaceDirection value.";
    }

    public static int fromName(String value) {
        // Comparison is case-sensitive, so only "FORWARD" and "BACKWARD" are accepted; "Forward"
        // or null throws.
        if ("FORWARD".equals(value)) {
            return FORWARD;
        }
        if ("BACKWARD".equals(value)) {
            return BACKWARD;
        }
        throw new IllegalArgumentException("Unknown FindReplaceDirection name.");
    }

    public static int[] getValues() {
        return new int[] { FORWARD, BACKWARD };
    }
}
