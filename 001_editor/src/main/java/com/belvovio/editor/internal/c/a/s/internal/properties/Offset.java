/*
 * Wraps a copied record as a ValueProperty and holds one integer offset, zero until set and never
 * checked.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class Offset extends ValueProperty {

    public Offset(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private int offset;

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }
}
