/*
 * Element2 wrapping a single short value, which is stored as given.
 */
package com.belvovio.editor.internal.layout.model;

public class ShortRecord extends Element2 {
    private short value;

    public final short getValue() {
        return value;
    }

    public final void setValue(short value) {
        this.value = value;
    }
}
