package com.belvovio.editor.internal.c.a.pd.internal.sampling;

/**
 * Brings one component's plane up to the image's largest sampling factors. planes[0] holds the
 * component planes; an implementer replaces its own plane there with the resampled one.
 */
public interface Resampler {
    void resample(byte[][][] planes);
}
