/*
 * Holds a color index and an Array2 color space for a record. Enabled and locked flags map to
 * inherited bits 14 and 11, and the flag byte is passed through to the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class ColorProfileBlock extends BaseRecord2 {
    private int colorIndex;

    public final int getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * Kept as the given reference with no null check.
     */
    private Array2 colorSpace;

    public final Array2 getColorSpace() {
        return colorSpace;
    }

    public final void setColorSpace(Array2 colorSpace) {
        this.colorSpace = colorSpace;
    }

    /**
     * Bit 14 reads as enabled here, the same position the other blocks call active.
     */
    public final boolean isEnabled() {
        return this.getBit(14);
    }

    public final void setEnabled(boolean value) {
        this.setBit(14, value);
    }

    public final boolean isLocked() {
        return this.getBit(11);
    }

    public final void setLocked(boolean value) {
        this.setBit(11, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    public ColorProfileBlock(BaseRecord parent) {
        super(parent);
    }
}
