/*
 * Holds two nested records, one primary and one secondary, and gives them value equality, hashing
 * and a byte size. Either may be null: a null member is skipped when sizing and hashes as zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BrushPair extends RecordBase {
    private NestedRecord primary;
    private BrushRecord secondary;

    public final NestedRecord getPrimary() {
        return primary;
    }

    public final void setPrimary(NestedRecord value) {
        primary = value;
    }

    public final BrushRecord getSecondary() {
        return secondary;
    }

    public final void setSecondary(BrushRecord value) {
        secondary = value;
    }

    /**
     * Called only from equals, after the runtime types have been checked, so the cast there cannot
     * fail.
     */
    protected final boolean equalsFields(BrushPair other) {
        return ObjectHelper.areEqual(primary, other.primary) &&
                ObjectHelper.areEqual(secondary, other.secondary);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((BrushPair) obj);
    }

    public int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        // Mixes the two hashes as h1 * 397 ^ h2, where multiplication binds tighter than XOR;
        // hashes 1 and 2 give 397 ^ 2 = 399.
        result = result * 397 ^ (secondary != null ? secondary.hashCode() : 0);
        return result;
    }

    @Override
    public int size() {
        int s = 0;
        // The total is the sum of the members' own sizes, so two null members give 0.
        if (primary != null) {
            s += primary.size();
        }
        if (secondary != null) {
            s += secondary.size();
        }
        return s;
    }
}
