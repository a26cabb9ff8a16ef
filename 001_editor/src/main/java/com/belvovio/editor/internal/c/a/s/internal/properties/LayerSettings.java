/*
 * Adds layer data to a record passed through BaseRecord: two flags read from bits 14 and 11 of the
 * flags, a layer number and an Array2 mask kept by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class LayerSettings extends BaseRecord {

    public LayerSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    public final boolean isEnabled() {
        return this.testBit(14);
    }

    /**
     * Bit 11, mask 0x0800; independent of isEnabled, so both can be true at once.
     */
    public final boolean isHidden() {
        return this.testBit(11);
    }

    private int layer;

    public final int getLayer() {
        return this.layer;
    }

    public final void setLayer(int value) {
        this.layer = value;
    }

    private Array2 mask;

    public final Array2 getMask() {
        return this.mask;
    }

    public final void setMask(Array2 value) {
        this.mask = value;
    }
}
