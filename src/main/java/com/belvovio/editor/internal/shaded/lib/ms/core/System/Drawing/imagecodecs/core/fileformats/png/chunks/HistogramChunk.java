/*
 * Writes a hIST chunk body: the 4-byte type followed by one 2-byte field per histogram entry, in
 * array order.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

public class HistogramChunk extends PngChunk {
    private int [] _histogram;

    public int [] getHistogram() {
        return _histogram;
    }

    public void setHistogram(int [] value) {
        _histogram = value;
    }

    @Override
    protected byte[] getChunkData() {
            // Size is 4 plus two bytes per entry, so three entries give 10 bytes; a null histogram
            // throws NullPointerException here.
            byte[] data = new byte[4 + _histogram.length * 2];
            ByteConverter.writeBigEndianBytesUInt32(PngChunkType.hIST, data, 0);

            int offset = 4;
            for (int i = 0; i < _histogram.length; i++) {
                ByteConverter.writeBigEndianBytesUInt16(_histogram[i], data, offset);
                offset += 2;
            }
            return data;
    }

}
