package com.belvovio.editor.internal.common.vendor.graphics.internal.compensation;

/**
 * Black point compensation of a colour transform: computes the per-channel scale and offset that
 * the transform applies around its stages.
 */
public interface Compensator {
    void compute(float[] black, float[] matrix);

    float[] computeBlackPoint();
}
