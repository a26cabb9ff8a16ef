/*
 * Stores two int values as a record with value equality, hashing and a fixed size of 8 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IntPair2 extends EmptyRecord {
    private int first;
    private int second;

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

    protected final boolean equalsFields(IntPair2 other) {
        return getFirst() == other.getFirst() && getSecond() == other.getSecond();
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // The types returned by ObjectHelper.getType must be identical, not merely assignable,
        // before the fields are compared.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((IntPair2) obj);
    }

    public int hashCode() {
        // The hash is first * 397 ^ second; first 1 and second 2 give 397 ^ 2 = 399.
        int result = getFirst();
        result = result * 397 ^ getSecond();
        return result;
    }

    @Override
    public int size()
    {
        return 2 * Integer.BYTES;
    }
}
