package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

/**
 * Resamples one plane of byte samples (chroma up/downsampling, interpolation).
 */
interface ByteImageResampler
{
    /**
     * @param data   Input data. Length must be <c>Stride * Height</c>.
     * @param stride Source stride.
     * @param height Source height.
     * @return The resampled data.
     */
    byte[] resample(byte[] data, int stride, int height);
}
