/*
 * Holds one arc between two StyleProperties4 endpoints, with its angle and whether it is flipped.
 * The constructor sets all four values and no method here changes them afterwards, so every getter
 * returns the construction-time value.
 */
package com.belvovio.editor.internal.layout4;

final class ArcSegment
{
    ArcSegment(StyleProperties4 start, StyleProperties4 end, double angle, boolean isFlipped)
    {
        this.start = start;
        this.end = end;
        this.angle = angle;
        this.isFlipped = isFlipped;
    }

    final StyleProperties4 getEnd()
    {
        return this.end;
    }

    final StyleProperties4 getStart()
    {
        return this.start;
    }

    final double getAngle()
    {
        return this.angle;
    }

    final boolean isFlipped()
    {
        return this.isFlipped;
    }

    private StyleProperties4 start;
    private StyleProperties4 end;
    private double angle;
    private boolean isFlipped;
}
