package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Frame control chunk.
 */
public class FrameControlChunk extends PngChunk {
    //region private constant
    private static final int DEFAULT_DELAY_DENOMINATOR = 100;
    //endregion private constant

    //region property
    /**
     * 4 bytes. Sequence number of the animation chunk.
     */
    private int sequenceNumber;
    public final int getSequenceNumber() {
        return sequenceNumber;
    }
    public final void setSequenceNumber(int value) {
        sequenceNumber = value;
    }

    /**
     * 4 bytes. Width of the following frame.
     */
    private int width;
    public final int getWidth() {
        return width;
    }
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * 4 bytes. Height of the following frame.
     */
    private int height;
    public final int getHeight() {
        return height;
    }
    public final void setHeight(int value) {
        height = value;
    }

    /**
     * 4 bytes. X offset of the following frame.
     */
    private int xOffset;
    public final int getXOffset() {
        return xOffset;
    }
    public final void setXOffset(int value) {
        xOffset = value;
    }

    /**
     * 4 bytes. Y offset of the following frame.
     */
    private int yOffset;
    public final int getYOffset() {
        return yOffset;
    }
    public final void setYOffset(int value) {
        yOffset = value;
    }

    /**
     * 2 bytes. Frame delay fraction numerator.
     */
    private int delayNumerator;
    public final int getDelayNumerator() {
        return delayNumerator;
    }
    public final void setDelayNumerator(int value) {
        delayNumerator = value;
    }

    /**
     * 2 bytes. Frame delay fraction denominator; 0 reads as the default of 100.
     */
    private int delayDenominator;
    public final int getDelayDenominator() {
        // Only the low 16 bits are tested: a stored 0 or 65536 returns 100, and any other value is
        // returned as stored.
        return ((delayDenominator & 0xFFFF) > 0) ? delayDenominator : DEFAULT_DELAY_DENOMINATOR;
    }
    public final void setDelayDenominator(int value) {
        delayDenominator = value;
    }

    /**
     * 1 byte. Frame dispose operation.
     */
    private byte disposeOp;
    public final byte getDisposeOp() {
        return disposeOp;
    }
    public final void setDisposeOp(byte value) {
        disposeOp = value;
    }

    /**
     * 1 byte. Frame blend operation.
     */
    private byte blendOp;
    public final byte getBlendOp() {
        return blendOp;
    }
    public final void setBlendOp(byte value) {
        blendOp = value;
    }

    //endregion property

    //region protected method

    @Override
    protected byte[] getChunkData() {
        // Thirty bytes: the fcTL type, five 32-bit fields at offsets 4 to 20, two 16-bit delay
        // fields at 24 and 26, then the dispose and blend bytes at 28 and 29.
        byte[] block = new byte[30];
        ByteConverter.writeUInt32(ApngChunkType.FCTL, block, 0);
        // The masks write negative ints as their unsigned 32-bit patterns.
        ByteConverter.writeUInt32((long) getSequenceNumber() & 0xFFFF_FFFFL, block, 4);
        ByteConverter.writeUInt32((long) getWidth() & 0xFFFF_FFFFL, block, 8);
        ByteConverter.writeUInt32((long) getHeight() & 0xFFFF_FFFFL, block, 12);
        ByteConverter.writeUInt32((long) getXOffset() & 0xFFFF_FFFFL, block, 16);
        ByteConverter.writeUInt32((long) getYOffset() & 0xFFFF_FFFFL, block, 20);
        ByteConverter.writeUInt16(getDelayNumerator(), block, 24);
        // Written through the getter, so a zero denominator is stored as 100; a delay of 1/0 goes
        // out as 1/100.
        ByteConverter.writeUInt16(getDelayDenominator(), block, 26);
        block[28] = getDisposeOp();
        block[29] = getBlendOp();
        return block;
    }
    //endregion protected method

}
