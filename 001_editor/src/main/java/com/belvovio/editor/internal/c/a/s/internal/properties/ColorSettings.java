/*
 * Wraps a copied PropertyRecord as an ExtendedProperty and adds a Matrix2 colour, kept by
 * reference, plus one flag from the flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;

public class ColorSettings extends ExtendedProperty {

    public ColorSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Bit 13 of the copied flags, mask 0x2000.
     */
    public final boolean isActive() {
        return this.testBit(13);
    }

    private Matrix2 color;

    public final Matrix2 getColor() {
        return this.color;
    }

    public final void setColor(Matrix2 value) {
        this.color = value;
    }
}
