/*
 * Encodes an IColorPalette as the PLTE type code followed by three bytes (red, green, blue) per
 * palette entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class PngChunkPalette extends ChunkData {
    public PngChunkPalette(IColorPalette p) {
        this.palette = p;
    }

    private IColorPalette palette;

    public IColorPalette getPalette() {
        return this.palette;
    }

    public void setPalette(IColorPalette value) {
        this.palette = value;
    }

    @Override

    protected byte[] encode() {
        // The entry count comes from getEntriesCount rather than from the ARGB array's length, and
        // it sets the body to 4 + 3 × count bytes; 16 entries give 52.
        int colorCount = this.palette.getEntriesCount();
        byte[] rawData = new byte[4 + colorCount * 3];
        ByteConverter2.writeUInt32(PngChunkType.PLTE, rawData, 0);
        int offset = 4;
        int[] argb32 = this.palette.getArgb32Entries();
        for (int c = 0; c < colorCount; c++) {
            // Alpha in bits 24 to 31 is discarded, so 0xFF102030 yields 0x10, 0x20 and 0x30.
            int r = ((argb32[c] >> 16) & 0xFF);
            int g = ((argb32[c] >> 8) & 0xFF);
            int b = ((argb32[c] >> 0) & 0xFF);

            rawData[offset] = (byte) (r);
            offset++;

            rawData[offset] = (byte) (g);
            offset++;

            rawData[offset] = (byte) (b);
            offset++;
        }
        return rawData;
    }
}
