/*
 * Doubles a byte block in both directions with 3:1 weights: each of halfheight source rows, at a
 * stride of hfact, yields two output rows, and each of its halfwidth samples yields two output
 * samples.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

class BilinearUpsampler implements ByteResampler {
    public BilinearUpsampler() {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler
    public byte[] resampleBytes(byte[] src, int hfact, int vfact) {
        int halfwidth = hfact >> 1;
        int halfheight = vfact >> 1;
        byte[] dst = new byte[(hfact * vfact)];
        int j = 0;
        for (int k = 0; k < halfheight; k++) {
            for (int l = 0; l < 2; l++) {
                int src_line = k * hfact;
                // Pass 0 pairs row k with the row above and pass 1 with the row below, each
                // clamped to row k at the top and bottom.
                int next_line = l == 0 ? k == 0 ? 0 : (k - 1) * hfact : k == halfheight - 1 ? k * hfact : (k + 1) * hfact;
                int dst_line = j * hfact;
                j++;
                // Vertical blend 3·near + far; near 100 and far 60 give 360, so the first output
                // is (1440 + 8) >> 4 = 90.
                int v1 = ((src[src_line] & 255) * 3) + (src[next_line] & 255);
                src_line++;
                next_line++;
                int v2 = ((src[src_line] & 255) * 3) + (src[next_line] & 255);
                src_line++;
                next_line++;
                dst[dst_line] = (byte) ((v1 * 4) + 8 >> 4);
                dst_line++;
                dst[dst_line] = (byte) ((v1 * 3) + v2 + 7 >> 4);
                dst_line++;
                for (int i = 0; i < halfwidth - 2; i++) {
                    int v3 = ((src[src_line] & 255) * 3) + (src[next_line] & 255);
                    src_line++;
                    next_line++;
                    dst[dst_line] = (byte) ((v2 * 3) + v1 + 8 >> 4);
                    dst_line++;
                    dst[dst_line] = (byte) ((v2 * 3) + v3 + 7 >> 4);
                    dst_line++;
                    v1 = v2;
                    v2 = v3;
                }
                dst[dst_line] = (byte) ((v2 * 3) + v1 + 8 >> 4);
                // Edge columns replicate the outer blend, so each row writes 2·halfwidth bytes;
                // halfwidth must be at least 2.
                dst[dst_line + 1] = (byte) ((v2 * 4) + 7 >> 4);
            }
        }
        return dst;
    }
}
