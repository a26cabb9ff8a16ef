/*
 * Doubles each byte row horizontally with 3:1 neighbour weights, keeping row positions; the block
 * must hold exactly hfact·vfact bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.upsampling;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

class LinearUpsampler implements ByteResampler {
    public LinearUpsampler() {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.upsampling.ByteResampler
    public byte[] resampleBytes(byte[] src, int hfact, int vfact) {
        Trace.assertTrue(hfact * vfact == src.length);
        int halfwidth = hfact >> 1;
        byte[] dst = new byte[(hfact * vfact)];
        for (int j = 0; j < vfact; j++) {
            for (int w = 0; w < 2; w++) {
                // Both passes read and write at offset k, so pass 1 expands row j + 1, or row j at
                // the bottom, and the next iteration rewrites it identically.
                int k = w == 0 ? j * hfact : j == vfact - 1 ? j * hfact : (j + 1) * hfact;
                int l = k;
                int m = k + 1;
                int v1 = src[k] & 255;
                dst[l] = (byte) v1;
                l++;
                // Samples 10 and 30 give 10, then (30 + 30 + 2) >> 2 = 15; the bias alternates 1
                // and 2.
                dst[l] = (byte) ((src[m] & 255) + (v1 * 3) + 2 >> 2);
                l++;
                for (int n = 0; n < halfwidth - 2; n++) {
                    int v2 = (src[m] & 255) * 3;
                    m++;
                    dst[l] = (byte) ((src[m - 2] & 255) + v2 + 1 >> 2);
                    l++;
                    dst[l] = (byte) ((src[m] & 255) + v2 + 2 >> 2);
                    l++;
                }
                int last = src[m] & 255;
                dst[l] = (byte) ((src[m - 1] & 255) + (last * 3) + 1 >> 2);
                l++;
                dst[l] = (byte) last;
            }
        }
        return dst;
    }
}
