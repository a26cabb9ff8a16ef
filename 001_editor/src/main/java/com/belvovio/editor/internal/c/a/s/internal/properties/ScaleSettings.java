/*
 * Adds scaling data to a record passed through BaseRecord: flags from bits 14 and 11, an alpha
 * float, an integer mode and an Array2 of data kept by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class ScaleSettings extends BaseRecord {

    public ScaleSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    public final boolean isEnabled() {
        return this.testBit(14);
    }

    /**
     * Bit 11, mask 0x0800; flags 0x4800 make both isEnabled and isInverted true.
     */
    public final boolean isInverted() {
        return this.testBit(11);
    }

    private float alpha;

    public final float getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(float value) {
        this.alpha = value;
    }

    private int mode;

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int value) {
        this.mode = value;
    }

    private Array2 data;

    public final Array2 getData() {
        return this.data;
    }

    public final void setData(Array2 value) {
        this.data = value;
    }
}
