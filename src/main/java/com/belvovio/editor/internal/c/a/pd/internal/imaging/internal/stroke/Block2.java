package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

/**
 * The kind of an offset segment outline: a line, a quadratic or a cubic curve.
 */
public enum Block2 {
    LINE,
    QUAD,
    CURVE
}
