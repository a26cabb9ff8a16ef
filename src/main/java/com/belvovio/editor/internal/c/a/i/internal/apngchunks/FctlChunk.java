package com.belvovio.editor.internal.c.a.i.internal.apngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;

/**
 * Frame control (fcTL) chunk data.
 */
public class FctlChunk extends ChunkData {
    /**
     * Used whenever the stored denominator is zero.
     */
    private static final int DEFAULT_DENOMINATOR = 100;

    private int sequenceNumber;
    private int width;
    private int height;
    private int xOffset;
    private int yOffset;
    private int delayNumerator;
    private int delayDenominator;
    /**
     * These hold raw bytes. Their values correspond to DisposeOperation and BlendOperation.
     */
    private byte disposeOp;
    private byte blendOp;

    // Sequence number of the animation chunk.

    public final int getSequenceNumber() {
        return this.sequenceNumber;
    }

    public final void setSequenceNumber(int value) {
        this.sequenceNumber = value;
    }

    // Width of the following frame.

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    // Height of the following frame.

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    // X position at which to render the following frame.

    public final int getXOffset() {
        return this.xOffset;
    }

    public final void setXOffset(int value) {
        this.xOffset = value;
    }

    // Y position at which to render the following frame.

    public final int getYOffset() {
        return this.yOffset;
    }

    public final void setYOffset(int value) {
        this.yOffset = value;
    }

    // Frame delay fraction numerator.

    public final int getDelayNumerator() {
        return this.delayNumerator;
    }

    public final void setDelayNumerator(int value) {
        this.delayNumerator = value;
    }

    // Frame delay fraction denominator; a zero denominator is read as the default.

    public final int getDelayDenominator() {
        // Only the low 16 bits are tested, matching the UInt16 that is read and written. A stored
        // 0 with numerator 10 therefore yields a delay of 10/100.
        return ((this.delayDenominator & 0xffff) > 0 ? this.delayDenominator : DEFAULT_DENOMINATOR);
    }

    public final void setDelayDenominator(int value) {
        this.delayDenominator = value;
    }

    // Type of frame area disposal to be done after rendering this frame.

    public final byte getDisposeOp() {
        return this.disposeOp;
    }

    public final void setDisposeOp(byte value) {
        this.disposeOp = value;
    }

    // Type of frame area rendering for this frame.

    public final byte getBlendOp() {
        return this.blendOp;
    }

    public final void setBlendOp(byte value) {
        this.blendOp = value;
    }


    @Override
    protected byte[] encode() {
        // 30 bytes: 4 for the type, 20 for five 32-bit fields, 4 for two 16-bit delay parts, and 1
        // each for dispose and blend.
        byte[] data = new byte[30];
        ByteConverter2.putUInt32(ChunkType.FCTL, data, 0);
        ByteConverter2.putUInt32(this.sequenceNumber & 0xffffffffL, data, 4);
        ByteConverter2.putUInt32(this.width & 0xffffffffL, data, 8);
        ByteConverter2.putUInt32(this.height & 0xffffffffL, data, 12);
        ByteConverter2.putUInt32(this.xOffset & 0xffffffffL, data, 16);
        ByteConverter2.putUInt32(this.yOffset & 0xffffffffL, data, 20);
        ByteConverter2.putUInt16(this.delayNumerator, data, 24);
        // Written through the getter, so a zero denominator is stored as 100.
        ByteConverter2.putUInt16(this.getDelayDenominator(), data, 26);
        data[28] = this.disposeOp;
        data[29] = this.blendOp;

        return data;
    }
}
