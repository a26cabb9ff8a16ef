/*
 * Holds pixel density per axis and a unit code, and encodes them as a 13-byte body: the PHYS type
 * code, X and Y as four-byte values, then one unit byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkPhys extends ChunkData {
    private int pixelsPerUnitX;

    public int getPixelsPerUnitX() {
        return this.pixelsPerUnitX;
    }

    public void setPixelsPerUnitX(int value) {
        this.pixelsPerUnitX = value;
    }

    private int pixelsPerUnitY;

    public int getPixelsPerUnitY() {
        return this.pixelsPerUnitY;
    }

    public void setPixelsPerUnitY(int value) {
        this.pixelsPerUnitY = value;
    }

    private int unitSpecifier;

    public int getUnitSpecifier() {
        return this.unitSpecifier;
    }

    public void setUnitSpecifier(int value) {
        this.unitSpecifier = value;
    }

    @Override
    protected byte[] encode() {
        byte[] rawData = new byte[4 + 4 + 4 + 1];
        ByteConverter2.writeUInt32(PngChunkType.PHYS, rawData, 0);

        // The int fields are widened as unsigned, so a stored -1 is written as 4294967295 rather
        // than sign-extended.
        long pixelsPerUnitX = this.pixelsPerUnitX & 0xFFFFFFFFL;
        long pixelsPerUnitY = this.pixelsPerUnitY & 0xFFFFFFFFL;

        int offset = 4;
        ByteConverter2.writeUInt32(pixelsPerUnitX, rawData, offset);
        offset += 4;
        ByteConverter2.writeUInt32(pixelsPerUnitY, rawData, offset);
        offset += 4;
        // Only the low 8 bits of unitSpecifier survive, so 257 would be written as 1. It lands at
        // offset 12, the last byte.
        rawData[offset] = (byte) this.unitSpecifier;

        return rawData;
    }
}
