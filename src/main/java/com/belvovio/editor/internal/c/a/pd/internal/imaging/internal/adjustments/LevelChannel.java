package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * One 10-byte record of a {@link LevelsResource}: input shadow and highlight (0..255), output
 * shadow and highlight (0..255), and the gamma stored as a short times 100 (10..999).
 */
public class LevelChannel {
    private final byte[] data;

    public LevelChannel(byte[] data) {
        this.data = data;
    }

    public short getInputShadow() {
        return ByteConverter2.readShort(this.data, 0);
    }

    public short getInputHighlight() {
        return ByteConverter2.readShort(this.data, 2);
    }

    public short getOutputShadow() {
        return ByteConverter2.readShort(this.data, 4);
    }

    public short getOutputHighlight() {
        return ByteConverter2.readShort(this.data, 6);
    }

    /**
     * Gets the gamma (the stored value / 100, 0.01 to 9.99).
     */
    public float getGamma() {
        return ByteConverter2.readShort(this.data, 8) / 100.0f;
    }
}
