/*
 * Mutable holder for one value in a public field. toString gives the value's string form, or null
 * when the value is null.
 */
package com.belvovio.editor.internal.c.a.s.internal.conversion;

public class ValueBox<E> {
    public ValueBox(E value) {
        this.value = value;
    }

    public E value;

    @Override
    public String toString() {
        if (value != null) {
            return value.toString();
        }
        return null;
    }
}
