package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compensation;

/**
 * Black point compensation that a colour transform applies once, when it is prepared
 * (BlackPointCompensator implements it).
 */
public interface PendingCurve {
    /**
     * Fills the per-channel scale and offset of the compensation.
     */
    void compensate(float[] scale, float[] offset);

    /**
     * The profile's black point, as Lab.
     */
    float[] computeBlackPoint();
}
