/*
 * Offsets a stroke symmetrically: left/top is the perpendicular of length radius, and right/bottom
 * is its negation.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

    public class Reflection extends AbstractPathAlignment {

    private final float radius;

    public Reflection(float radius) {
        this.radius = radius;
    }

    @Override
    public BoundingBox getNormalOffset(float x, float y) {
        BoundingBox r = new BoundingBox();
        float mag = x * x + y * y;
        if (mag == 0.0f) {
            r.left = 0.0f;
            r.top = 0.0f;
        } else {
            mag = (float) Math.sqrt(mag);
            r.left = y * this.radius / mag;
            r.top = -(x * this.radius) / mag;
        }
        r.right = -r.left;
        r.bottom = -r.top;
        return r;
    }
}
