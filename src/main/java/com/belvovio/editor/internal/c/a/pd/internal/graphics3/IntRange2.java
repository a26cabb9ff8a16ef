package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Pair of integer bounds. Values are stored as given; nothing reorders them or checks that start
 * <= end.
 */
public class IntRange2 implements Value {
    /**
     * Determines whether two {@link IntRange2} instances have the same values. This serves as an equality comparison
     * between two {@link IntRange2} objects.
     */
    public static boolean areEqual(IntRange2 value1, IntRange2 value2) {
        // Equal only when both bounds match exactly. Both arguments must be non-null.
        return value1.getStart() == value2.getStart() &&
               value1.getEnd() == value2.getEnd();
    }

    /**
     * Determines whether two {@link IntRange2} instances do not have the same values.
     * This serves as an inequality comparison between two {@link IntRange2} objects.
     */
    public static boolean notEqual(IntRange2 value1, IntRange2 value2) {
        return !areEqual(value1, value2);
    }
    /**
     * Initializes a new instance of the {@link IntRange2} class.
     * @param start The start value.
     * @param end The end value.
     */
    public IntRange2(int start, int end) {
        setStart(start);
        setEnd(end);
    }

    private int start;

    /**
     * Gets the minimum value of the range.
     */
    public int getStart() {
        return start;
    }

    /**
     * Sets the minimum value of the range.
     */
    public void setStart(int value) {
        start = value;
    }

    private int end;
    /**
     * Gets the maximum value of the range.
     */
    public int getEnd() {
        return end;
    }

    /**
     * Sets the maximum value of the range.
     */
    public void setEnd(int value) {
        end = value;
    }
}
