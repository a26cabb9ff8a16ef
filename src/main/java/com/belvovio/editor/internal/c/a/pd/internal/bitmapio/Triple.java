/*
 * Holds three 16-bit values and supports copying, cloning and value equality. It can also read
 * them from a flat array in which each triple fills three consecutive elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class Triple extends GenericWrapper {
    public Triple() {
    }

    public Triple(short p, short q, short r) {
        first = p;
        second = q;
        third = r;
    }

    public Triple(int p, int q, int r) {
        // The casts keep only the low 16 bits, so 70000 becomes 4464.
        this((short) p, (short) q, (short) r);
    }

    public short second;
    public short first;
    public short third;

    public static Triple fromArray(short[] array, int index) {
        // The index counts triples, not elements: index 2 reads elements 6, 7 and 8.
        index *= 3;
        return new Triple(array[index], array[index + 1], array[index + 2]);
    }

    public void copyTo(Triple target) {
        target.second = second;
        target.first = first;
        target.third = third;
    }

    public Triple copy() {
        Triple clone = new Triple();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameValues(Triple another) {
        return another.second == this.second &&
                another.first == this.first &&
                another.third == this.third;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        return sameValues((Triple) obj);
    }

    /**
     * a must be non-null, because the call goes through a.equals.
     */
    public static boolean equal(Triple a, Triple b) {
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be a Triple, or the cast throws ClassCastException.
        copyTo((Triple) target);
    }
}
