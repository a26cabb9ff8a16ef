package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

/**
 * The scaling type of an HP-GL/2 SC (scale) instruction, in the order of its type codes: 0
 * anisotropic, 1 isotropic, 2 point factor. GradientSettings keeps it; GraphicsState.setPaintInfo
 * and ScaleCommand branch on it.
 */
public enum GradientMode {
    Anisotropic,
    Isotropic,
    PointFactor
}
