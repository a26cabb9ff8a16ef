/*
 * Copies each of a row's first hfact / 2 samples into two adjacent outputs, so 5, 9 becomes 5, 5,
 * 9, 9; an odd hfact leaves each row's last byte 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

class NearestUpsampler implements ByteResampler {
    public NearestUpsampler() {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler
    public byte[] resampleBytes(byte[] src, int hfact, int vfact) {
        byte[] dst = new byte[(hfact * vfact)];
        for (int j = 0; j < vfact; j++) {
            int k = 0;
            int y = hfact * j;
            for (int i = 0; i < hfact >> 1; i++) {
                byte v = src[y + i];
                dst[y + k] = v;
                dst[y + k + 1] = v;
                k += 2;
            }
        }
        return dst;
    }
}
