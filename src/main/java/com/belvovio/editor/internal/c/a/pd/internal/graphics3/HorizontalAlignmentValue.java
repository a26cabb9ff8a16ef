package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Wraps a HorizontalAlignment so it can be passed as a Value. The alignment is fixed at
 * construction; there is no setter.
 */
public class HorizontalAlignmentValue implements Value {
    private HorizontalAlignment alignment;

    public HorizontalAlignmentValue(HorizontalAlignment alignment) {
        this.alignment = alignment;
    }

    public HorizontalAlignment getAlignment() {
        return alignment;
    }

    /**
     * Determines whether two {@link HorizontalAlignmentValue} instances have the same values. This serves as an equality comparison
     * between two {@link HorizontalAlignmentValue} objects.
     * @see #equals(Object)
     */
    public static boolean areEqual(HorizontalAlignmentValue value1, HorizontalAlignmentValue value2) {
        // Alignments are compared with ==, by reference, so two null alignments count as equal.
        // Both arguments must be non-null, or a NullPointerException follows.
        return value1.getAlignment() == value2.getAlignment();
    }

    /**
     * Determines whether two {@link HorizontalAlignmentValue} instances do not have the same values.
     * This serves as an inequality comparison between two {@link HorizontalAlignmentValue} objects.
     * @see #areEqual(HorizontalAlignmentValue, HorizontalAlignmentValue)
     */
    public static boolean notEqual(HorizontalAlignmentValue value1, HorizontalAlignmentValue value2) {
        return !areEqual(value1, value2);
    }

    /**
     * Checks if the given value has the same alignment.
     */
    private boolean hasSameAlignment(HorizontalAlignmentValue value) {
        return value.getAlignment() == getAlignment();
    }

    /**
     * @see #hasSameAlignment(HorizontalAlignmentValue)
     */
    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. With them
        // disabled, the next check returns false.
        assert obj != null;

        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }

        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }

        // instanceof admits subclasses, so a subclass instance holding the same alignment counts
        // as equal.
        if (!(obj instanceof HorizontalAlignmentValue)) {
            return false;
        }

        return hasSameAlignment((HorizontalAlignmentValue) obj);
    }
}
