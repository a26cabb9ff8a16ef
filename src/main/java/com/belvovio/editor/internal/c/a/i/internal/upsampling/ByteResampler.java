package com.belvovio.editor.internal.c.a.i.internal.upsampling;

/**
 * Resamples a block; an implementation may return src itself.
 */
public interface ByteResampler {
    byte[] resampleBytes(byte[] src, int hfact, int vfact);
}
