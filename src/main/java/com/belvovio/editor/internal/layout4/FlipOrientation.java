/*
 * Int flags for flipping horizontally, vertically or both, where BOTH is the bitwise OR of
 * HORIZONTAL and VERTICAL, with conversion between values, names and display text. toString falls
 * back to toStringSet for values outside 0 to 3, and fromNames ORs single names back into one
 * value.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

public final class FlipOrientation {
    public static final int NONE = 0;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int BOTH = 3;

    public static final int length = 4;

    private FlipOrientation() {
    }

    public static String getName(int value) {
        switch (value) {
            case NONE:
                return "NONE";
            case HORIZONTAL:
                return "HORIZONTAL";
            case VERTICAL:
                return "VERTICAL";
            case BOTH:
                return "BOTH";
        }
        return "Unknown FlipOrientation value.";
    }

    public static Set<String> getNames(int value) {
        Set<String> result = new HashSet<String>();
        if ((NONE & value) == NONE) {
            result.add("NONE");
        }
        if ((HORIZONTAL & value) == HORIZONTAL) {
            result.add("HORIZONTAL");
        }
        if ((VERTICAL & value) == VERTICAL) {
            result.add("VERTICAL");
        }
        if ((BOTH & value) == BOTH) {
            result.add("BOTH");
        }
        return result;
    }

    public static String toString(int value) {
        switch (value) {
            case NONE:
                return "None";
            case HORIZONTAL:
                return "Horizontal";
            case VERTICAL:
                return "Vertical";
            case BOTH:
                return "Both";
        }
        // Only reached for values that no case covers, such as 7 or 4.
        return toStringSet(value);
    }

    public static String toStringSet(int value) {
        String result = "";
        String separator = "";
        // NONE is skipped because 0 & value always equals 0, which would otherwise add "None" for
        // every value.
        for (int k : getValues()) {
            if (k == NONE) {
                continue;
            }
            if ((k & value) == k) {
                // For 7, HORIZONTAL, VERTICAL and BOTH all match, giving "Horizontal, Vertical,
                // Both"; for 4 nothing matches and the empty string is returned.
                result += separator + toString(k);
                separator = ", ";
            }
        }

        return result;
    }

    public static int fromName(String value) {
        if ("NONE".equals(value)) {
            return NONE;
        }
        if ("HORIZONTAL".equals(value)) {
            return HORIZONTAL;
        }
        if ("VERTICAL".equals(value)) {
            return VERTICAL;
        }
        if ("BOTH".equals(value)) {
            return BOTH;
        }
        throw new IllegalArgumentException("Unknown FlipOrientation name.");
    }

    public static int fromNames(Set<String> names) {
        int result = 0;
        for (String name : names) {
            // Names are combined with OR, so {"HORIZONTAL", "VERTICAL"} gives 3, equal to BOTH; an
            // empty set gives 0 and an unknown name throws from fromName.
            result |= fromName(name);
        }

        return result;
    }

    public static int[] getValues() {
        return new int[] { NONE, HORIZONTAL, VERTICAL, BOTH };
    }
}
