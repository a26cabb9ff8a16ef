/*
 * Doubles a component's rows and columns: each output row pair comes from one source row blended
 * 3:1 with the row before it, and samples along the row are doubled with 3:1 neighbour weights.
 * Row width is index·16 and the output length equals the input length.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;

class ComponentUpsampler implements ByteResampler {
    private final JpegComponentInfo2 component;

    public ComponentUpsampler(JpegComponentInfo2 component2) {
        this.component = component2;
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler
    public byte[] resampleBytes(byte[] src, int hfact, int vfact) {
        // With index 1 the width is 16, so a 64-byte source gives 4 rows built from source rows 0
        // and 1.
        int width = this.component.index * 8 * 2;
        int rows = src.length / width;
        byte[] dst = new byte[width * rows];
        int i = 0;
        int j = 0;
        byte[][] holder = {dst};
        // Row 0 has no predecessor, so it is blended with itself.
        upsampleRows(src, i, i, width, holder, j);
        byte[] line = holder[0];
        i++;
        j += 2;
        // Source row i feeds output rows 2i and 2i + 1, so the row count must be even or the last
        // write lands past dst.
        while (j < rows) {
            upsampleRows(src, i, i - 1, width, holder, j);
            line = holder[0];
            j += 2;
            i++;
        }
        return line;
    }

    private void upsampleRows(byte[] src, int line1, int line2, int width, byte[][] dst, int line) {
        for (int w = 0; w < 2; w++) {
            int j = 0;
            int k = 0;
            int v1 = 3 * (src[(line1 * width) + k] & 255) + (src[(line2 * width) + k] & 255);
            int v2 = 3 * (src[(line1 * width) + k] & 255) + (src[(line2 * width) + k] & 255);
            k++;
            dst[0][(width * line) + j] = (byte) ((v1 * 4) + 8 >> 4);
            j++;
            dst[0][(width * line) + j] = (byte) ((v1 * 3) + v2 + 7 >> 4);
            j++;
            int prev = v1;
            int cur = v2;
            // Reads index·8 samples and writes twice as many: 2 + 2·(index·8 - 2) + 2 fills the
            // width.
            for (int i = 1; i < (this.component.index * 8) - 1; i++) {
                int next = 3 * (src[(line1 * width) + k] & 255) + (src[(line2 * width) + k] & 255);
                k++;
                dst[0][(width * line) + j] = (byte) ((cur * 3) + prev + 8 >> 4);
                j++;
                dst[0][(width * line) + j] = (byte) ((cur * 3) + next + 7 >> 4);
                j++;
                prev = cur;
                cur = next;
            }
            dst[0][(width * line) + j] = (byte) ((cur * 3) + prev + 8 >> 4);
            j++;
            dst[0][(width * line) + j] = (byte) ((cur * 4) + 7 >> 4);
            line++;
        }
    }
}
