/*
 * Holds three integers that are compared by value, hashed with a chain that multiplies by 397 at
 * each step, and sized at a fixed 12 bytes, four per int.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IntTriple extends EmptyRecord {

    private int first;
    private int second;
    private int third;

    public final int getFirst() {
        return first;
    }

    public final void setFirst(int value) {
        first = value;
    }

    public final int getSecond() {
        return second;
    }

    public final void setSecond(int value) {
        second = value;
    }

    public final int getThird() {
        return third;
    }

    public final void setThird(int value) {
        third = value;
    }

    protected final boolean equalsFields(IntTriple other) {
        return this.getFirst() == other.getFirst() && this.getSecond() == other.getSecond() && this.getThird() == other.getThird();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // This is an exact runtime class check, so instances of different subclasses never compare
        // equal, even with the same three values.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsFields((IntTriple) obj);
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) gives 397 ^ 2 = 399, then 399 * 397 = 158403, and 158403 ^ 3 =
        // 158400.
        return (this.getFirst() * 397 ^ this.getSecond()) * 397 ^ this.getThird();
    }

    @Override
    public int size() {
        return 12;
    }
}
