/*
 * Abstract holder for one int, where equality compares the stored values of two IntValueBase
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontsubset;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base class for integer wrappers.
 */
abstract class IntValueBase {
    protected int value;

    public IntValueBase(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object the cast does not turn into an IntValueBase makes the method return false,
        // while two different subclasses holding the same value compare equal.
        IntValueBase iv = TypeHelper.tryCast(obj, IntValueBase.class);
        if (iv == null) {
            return false;
        }

        return (this.getValue() == iv.getValue());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
