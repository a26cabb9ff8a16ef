package com.belvovio.editor.internal.layout4;

/// <summary>
/// Specifies the target on which the comparison is executed.
/// </summary>
public final class ComparisonTargetType
{
    private ComparisonTargetType(){ }

    public static String getName(int value) {
        switch (value) {
            case 0: return "CURRENT";
            case 1: return "NEW";
            default: return "Unknown ComparisonTargetType value.";
        }
    }

    public static String toString(int value) {
        switch (value) {
            case 0: return "Current";
            case 1: return "New";
            default: return "Unknown ComparisonTargetType value.";
        }
    }

    /**
     * Exact, case-sensitive match on the upper-case names from getName; display names such as
     * "Current" throw.
     */
    public static int fromName(String name) {

        if("CURRENT".equals(name)) { return CURRENT; }
        if("NEW".equals(name)) { return NEW; }

        throw new IllegalArgumentException("Unknown ComparisonTargetType name.");
    }

    public static int[] getValues() {
        // Each constant is used as its own index, which works only because CURRENT and NEW are 0
        // and 1 and length is 2; a new constant needs length raised too.
        int[] values = new int[length];
        values[CURRENT] = CURRENT;
        values[NEW] = NEW;

        return values;
    }

    /// <summary>
    /// An action will be executed over the first processed document.
    /// </summary>
    public static final int CURRENT = 0;

    /// <summary>
    /// An action will be executed over the second processed document.
    /// </summary>
    public static final int NEW = 1;

    /// <summary>
    /// Length of array constant.
    /// </summary>
    public static final int length = 2;
}
