/*
 * Serializes a histogram as the HIST type code followed by one two-byte value per array element.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkHist extends ChunkData {
    private int[] histogram;

    public int[] getHistogram() {
        return this.histogram;
    }

    public void setHistogram(int[] value) {
        this.histogram = value;
    }

    @Override
    protected byte[] encode() {
        // The size is 4 plus 2 per entry, so 256 entries give 516 bytes and an empty array gives
        // only the type code. A null histogram throws NullPointerException here.
        byte[] rawData = new byte[4 + this.histogram.length * 2];

        // chunk type
        ByteConverter2.writeUInt32(PngChunkType.HIST, rawData, 0);

        // histogram entries, two bytes each
        int offset = 4;
        for (int item : this.histogram) {
            ByteConverter2.writeUInt16(item, rawData, offset);
            offset += 2;
        }

        return rawData;
    }
}
