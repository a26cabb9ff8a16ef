/*
 * Wraps a copied record as a ValueProperty and holds one unchecked integer spacing, zero until
 * set.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class Spacing extends ValueProperty {

    public Spacing(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private int spacing;

    public final int getSpacing() {
        return this.spacing;
    }

    public final void setSpacing(int value) {
        this.spacing = value;
    }
}
