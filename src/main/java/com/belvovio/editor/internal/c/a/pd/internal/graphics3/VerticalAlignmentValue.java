package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.VerticalAlignment;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Wraps a VerticalAlignment so it can be passed as a Value. The alignment is fixed at
 * construction; there is no setter.
 */
public class VerticalAlignmentValue implements Value {
    private VerticalAlignment alignment;

    public VerticalAlignmentValue(VerticalAlignment alignment) {
        this.alignment = alignment;
    }

    public VerticalAlignment getAlignment() {
        return alignment;
    }

    /**
     * Determines whether two {@link VerticalAlignmentValue} instances have the same values. This serves as an equality comparison
     * between two {@link VerticalAlignmentValue} objects.
     * @see #equals(Object)
     */
    public static boolean areEqual(VerticalAlignmentValue value1, VerticalAlignmentValue value2) {
        // Alignments are compared with ==, by reference, so two null alignments count as equal.
        // Both arguments must be non-null, or a NullPointerException follows.
        return value1.getAlignment() == value2.getAlignment();
    }

    /**
     * Determines whether two {@link VerticalAlignmentValue} instances do not have the same values.
     * This serves as an inequality comparison between two {@link VerticalAlignmentValue} objects.
     * @see #areEqual(VerticalAlignmentValue, VerticalAlignmentValue)
     */
    public static boolean notEqual(VerticalAlignmentValue value1, VerticalAlignmentValue value2) {
        return !areEqual(value1, value2);
    }

    /**
     * Checks if the given value has the same alignment.
     */
    private boolean hasSameAlignment(VerticalAlignmentValue value) {
        return value.getAlignment() == getAlignment();
    }

    /**
     * @see #hasSameAlignment(VerticalAlignmentValue)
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
        if (!(obj instanceof VerticalAlignmentValue)) {
            return false;
        }

        return hasSameAlignment((VerticalAlignmentValue) obj);
    }
}
