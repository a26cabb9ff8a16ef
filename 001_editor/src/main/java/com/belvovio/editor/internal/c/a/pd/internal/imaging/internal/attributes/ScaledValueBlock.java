/*
 * Holds a float scale, an int mode and an Array2 target. Active and locked flags sit in inherited
 * bits 14 and 11, and a flag byte is passed to the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class ScaledValueBlock extends BaseRecord2 {
    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final boolean isLocked() {
        return this.getBit(11);
    }

    public final void setLocked(boolean value) {
        this.setBit(11, value);
    }

    private float scale;

    public final float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Mode is kept as any int; this class neither checks it nor uses it to interpret scale.
     */
    private int mode;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Kept as the given reference, and null is allowed.
     */
    private Array2 target;

    public final Array2 getTarget() {
        return target;
    }

    public final void setTarget(Array2 target) {
        this.target = target;
    }

    public ScaledValueBlock(BaseRecord parent) {
        super(parent);
    }
}
