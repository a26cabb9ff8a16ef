package com.belvovio.editor.internal.c.a.pd.internal.linecap;

/**
 * A cap or join shape added to a stroke outline (CapFactory builds them, AbstractPathSink runs
 * them): the geometry of every shape is computed first, then applied to the existing outline,
 * then the shape itself is drawn.
 */
public interface OffsetPath {
    void computeGeometry();

    void applyGeometry();

    void drawShape();
}
