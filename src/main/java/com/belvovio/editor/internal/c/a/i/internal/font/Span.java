package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * A span along one axis of a glyph outline: tells whether a position lies in it and clamps a position to it.
 */
interface Span {
    boolean containsPosition(double value);

    double clampPosition(double value);
}
