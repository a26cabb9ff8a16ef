/*
 * Serializes a background colour as a ten-byte chunk body: the BKGD type code, then red, green and
 * blue, each in a two-byte slot whose first byte stays zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkBkgd extends ChunkData {
    private int backgroundRgb;

    public int getBackgroundRgb() {
        return this.backgroundRgb;
    }

    public void setBackgroundRgb(int value) {
        this.backgroundRgb = value;
    }

    @Override
    protected byte[] encode() {
        byte[] rawData = new byte[4 + 3 * 2];
        ByteConverter2.writeUInt32(PngChunkType.BKGD, rawData, 0);

        // Bits 24 to 31 of backgroundRgb are dropped. For example, 0x80336699 puts 0x33, 0x66 and
        // 0x99 at indices 5, 7 and 9, and indices 4, 6 and 8 stay zero.
        int red = ((this.backgroundRgb >> 16) & 0xFF);
        int green = ((this.backgroundRgb >> 8) & 0xFF);
        int blue = ((this.backgroundRgb >> 0) & 0xFF);

        rawData[5] = (byte) (red);
        rawData[7] = (byte) (green);
        rawData[9] = (byte) (blue);

        return rawData;
    }
}
