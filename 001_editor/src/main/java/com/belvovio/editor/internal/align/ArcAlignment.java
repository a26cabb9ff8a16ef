/*
 * Computes offsets that keep one edge on the path and move the other edge to one side. The left
 * and top offsets stay zero, and the right and bottom offsets are the unit normal times twice the
 * radius. The flag picks which side the moved edge goes to.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class ArcAlignment
extends PathAlignment {
    private float radius;
    private boolean positive;

    public ArcAlignment(float radius, boolean positive) {
        this.radius = radius;
        this.positive = positive;
    }

    @Override
    public boolean isCurved() {
        return true;
    }

    @Override
    public MarginBox computeNormal(float dx, float dy) {
        MarginBox n = new MarginBox();
        float d = dx * dx + dy * dy;
        if (d == 0.0f) {
            n.left = 0.0f;
            n.top = 0.0f;
            n.right = 0.0f;
            n.bottom = 0.0f;
        } else {
            d = (float)Math.sqrt(d);
            n.left = 0.0f;
            n.top = 0.0f;
            // Example: dx=3, dy=4 and radius 1 give d=5, right=1.6 and bottom=-1.2. A false flag
            // gives -1.6 and 1.2.
            n.right = 2.0f * dy * this.radius / d;
            n.bottom = -2.0f * dx * this.radius / d;
            if (!this.positive) {
                n.right = -n.right;
                n.bottom = -n.bottom;
            }
        }
        return n;
    }
}
