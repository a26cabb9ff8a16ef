/*
 * Holds one value together with a flag telling whether it was ever set, so storing null still
 * counts as having a value: new Nullable<>(null).hasValue() is true, while the no-argument
 * constructor leaves it false.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Nullable<T> {

    private T value;
    private boolean valueSet;

    public Nullable() {
        valueSet = false;
    }

    public Nullable(T value) {
        setValue(value);
    }

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        this.value = value;
        valueSet = true;
    }

    public final boolean hasValue() {
        return valueSet;
    }

    /**
     * Reads the field without checking hasValue, so an unset holder yields null.
     */
    public static <T> T unwrap(Nullable<T> nullable) {
        return nullable.value;
    }

    public static <T> Nullable<T> of(T value) {
        return new Nullable<>(value);
    }

    @Override
    public String toString() {
        if (this.value == null) {
            return StringHelper.EMPTY;
        } else {
            return this.value.toString();
        }
    }
}
