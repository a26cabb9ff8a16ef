/*
 * A mutable pair of ints with value semantics. equals, equalsValue, areEqual and isEqualTo all
 * compare x and y, while copy, clone, Clone and CloneTo create or fill instances field by field.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

class IntPair extends GenericWrapper {
    int x;
    int y;
    /**
     * A single shared instance holding (0, 0).
     */
    static final IntPair EMPTY = new IntPair();

    public IntPair() {
        x = 0;
        y = 0;
    }

    public IntPair(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean equalsValue(IntPair object) {
        return x == object.x && y == object.y;
    }

    @Override
    public int hashCode() {
        // Mixes in x and then y by multiply-and-add, so swapped pairs such as (1, 2) and (2, 1)
        // get different hashes. Equal pairs always hash the same, which matches equals.
        int hashCode = 1713845143;
        hashCode = hashCode * -1521134295 + x;
        return hashCode * -1521134295 + y;
    }

    public static boolean areEqual(IntPair structure, IntPair anotherStructure) {
        // Compares against a fresh copy of the second pair, which gives the same result as
        // comparing it directly; a null argument throws NullPointerException.
        return structure.equalsValue(anotherStructure.copy());
    }

    public static boolean areNotEqual(IntPair structure, IntPair anotherStructure) {
        return !structure.equalsValue(anotherStructure.copy());
    }

    public void copyTo(IntPair target) {
        target.x = x;
        target.y = y;
    }

    public IntPair copy() {
        IntPair structure = new IntPair();
        copyTo(structure);
        return structure;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    private boolean sameCoordinates(IntPair obj) {
        return obj.x == x && obj.y == y;
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof IntPair)) {
            return false;
        }
        return sameCoordinates((IntPair) obj);
    }

    public static boolean isEqualTo(IntPair self, IntPair other) {
        return self.equalsValue(other);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // o must be an IntPair, otherwise the cast throws ClassCastException.
        copyTo((IntPair) o);
    }
}
