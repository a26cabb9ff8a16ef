/*
 * Holds a layer record's bounds, channel count, blend mode and clipping flag as plain fields.
 * writeTo serializes them into a StreamContainer behind a length value taken from getSize.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Represents a PSD layer record information.
 */

public final class LayerRecordHeader {
    /**
     * Unpadded serialized length, used only as the starting value in getSize.
     */
    private static final int BASE_SIZE = 13;
    private short top;
    private short channelCount;
    private short left;
    private short bottom;
    private short right;
    private short blendMode;
    private byte clipping;

    /**
     * Returns the number of bytes needed to represent the header in serialized form.
     *
     * @return the serialized form size.
     */
    public int getSize() {
        // 13 % 4 is 1, so 3 padding bytes are added; getSize returns 16 while BASE_SIZE stays 13.
        int size = BASE_SIZE;
        if (size % 4 != 0) {
            size += 4 - size % 4; //padding to a multiple of 4
        }
        return size;
    }

    public short getTop() {
        return top;
    }

    public void setTop(short top) {
        this.top = top;
    }

    public short getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(short channelCount) {
        this.channelCount = channelCount;
    }

    public short getLeft() {
        return left;
    }

    public void setLeft(short left) {
        this.left = left;
    }

    public short getBottom() {
        return bottom;
    }

    public void setBottom(short bottom) {
        this.bottom = bottom;
    }

    public short getRight() {
        return right;
    }

    public void setRight(short right) {
        this.right = right;
    }

    public short getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(short blendMode) {
        this.blendMode = blendMode;
    }

    public byte getClipping() {
        return clipping;
    }

    public void setClipping(byte clipping) {
        this.clipping = clipping;
    }

    /**
     * Fields go out in the order length, top, left, bottom, right, channel count, blend mode. This
     * differs from the declaration order, so a matching reader must follow this sequence.
     */
    public void writeTo(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(this.getSize())); // Total Length
        stream.write(ByteConverter2.toBytes(top)); // Top
        stream.write(ByteConverter2.toBytes(left)); // Left
        stream.write(ByteConverter2.toBytes(bottom)); // Bottom
        stream.write(ByteConverter2.toBytes(right)); // Right
        stream.write(ByteConverter2.toBytes(channelCount)); // Number of channels
        stream.write(ByteConverter2.toBytes(blendMode)); // Blend mode
        // The trailing four bytes carry the clipping value in the first byte. The other three stay
        // zero because new Java arrays are zero-filled.
        byte[] extraBuffer = new byte[4];
        extraBuffer[0] = this.clipping;
        stream.write(extraBuffer);
    }
}
