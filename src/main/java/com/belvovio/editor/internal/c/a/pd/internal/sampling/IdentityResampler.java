package com.belvovio.editor.internal.c.a.pd.internal.sampling;

/**
 * For a component already at the largest sampling factors: its plane stays as it is.
 */
class IdentityResampler implements Resampler {
    @Override
    public void resample(byte[][][] planes) {
        // Nothing to resample: the plane is left in place, unchanged.
    }
}
