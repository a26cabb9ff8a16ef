package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * A zone along one axis of a glyph outline: tells whether a position falls near it and moves a position onto it.
 */
interface PositionConstraint {
    boolean isNear(double position);

    double constrain(double position);
}
