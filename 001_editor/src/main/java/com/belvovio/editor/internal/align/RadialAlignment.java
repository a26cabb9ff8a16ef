/*
 * Offsets a path evenly on both sides. The left/top pair is the unit normal of the direction times
 * the radius, and right/bottom is its negation.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class RadialAlignment
extends PathAlignment {
    private float radius;

    public RadialAlignment(float radius) {
        this.radius = radius;
    }

    @Override
    public MarginBox computeNormal(float dx, float dy) {
        MarginBox n = new MarginBox();
        float d = dx * dx + dy * dy;
        if (d == 0.0f) {
            n.left = 0.0f;
            n.top = 0.0f;
        } else {
            d = (float)Math.sqrt(d);
            // Example: dx=3, dy=4 and radius 10 give left 8, top -6, right -8 and bottom 6. A zero
            // direction gives all zeros.
            n.left = dy * this.radius / d;
            n.top = -dx * this.radius / d;
        }
        n.right = -n.left;
        n.bottom = -n.top;
        return n;
    }
}
