/*
 * Holds two write-only integers that are compared and hashed by value, with a fixed size of 8
 * bytes, four per int.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class IntPair extends EmptyRecord {

    private int first;
    private int second;

    public final void setFirst(int value) {
        first = value;
    }

    public final void setSecond(int value) {
        second = value;
    }

    protected final boolean equalsFields(IntPair other) {
        return this.first == other.first && this.second == other.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // An exact runtime type match is needed, so subclass instances never equal a plain
        // `IntPair`.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsFields((IntPair) obj);
    }

    @Override
    public int hashCode() {
        // Example: first 1 and second 2 hash to 397 ^ 2 = 399.
        return this.first * 397 ^ this.second;
    }

    @Override
    public int size() {
        return 8;
    }
}
