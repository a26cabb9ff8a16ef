/*
 * Typed view over one channel's raw mixer data: four short slots, 0 to 3, hold the cyan, magenta,
 * yellow and black coefficients, read and written through readShort and writeShort of
 * AdjustmentLayerData.
 */
package com.belvovio.editor.internal.imaging.adjustments;

public class CmykMixerChannel extends com.belvovio.editor.internal.imaging.adjustments.AdjustmentLayerData {
    public CmykMixerChannel(byte[] source) {
        super(source);
    }

    public final short getCyanValue() {
        return readShort(0);
    }

    /**
     * checkCorrection writes slot 0, the one getCyanValue reads.
     */
    public final void checkCorrection(short value) {
        writeShort(0, value);
    }

    public final short getMagentaValue() {
        return readShort(1);
    }

    /**
     * notifyChanged writes slot 1, the one getMagentaValue reads.
     */
    public final void notifyChanged(short value) {
        writeShort(1, value);
    }

    public final short getYellowValue() {
        return readShort(2);
    }

    public final void setYellowValue(short value) {
        writeShort(2, value);
    }

    public final short getBlackValue() {
        return readShort(3);
    }

    public final void setBlackValue(short value) {
        writeShort(3, value);
    }
}
