/*
 * Wraps a copied record as an ExtendedProperty and adds a float width plus a relative flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class WidthProperty extends ExtendedProperty {

    public WidthProperty(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Bit 13 of the copied flags, mask 0x2000.
     */
    public final boolean isRelative() {
        return this.testBit(13);
    }

    private float width;

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        this.width = value;
    }
}
