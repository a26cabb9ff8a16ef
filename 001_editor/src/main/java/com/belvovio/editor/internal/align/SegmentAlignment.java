/*
 * Places the two offset sides at chosen fractions between the positive and the negative scaled
 * normal. Fractions 0, 0.5 and 1 give the full offset, the path itself and the opposite offset.
 * getNormalAt uses one minus each fraction, which negates both results.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.render.margin.MarginBox;

public class SegmentAlignment
extends PathAlignment {
    private float scale;
    protected float startFraction;
    protected float endFraction;

    public SegmentAlignment(float scale, float startFraction, float endFraction) {
        this.scale = scale;
        this.startFraction = startFraction;
        this.endFraction = endFraction;
    }

    @Override
    public MarginBox computeNormal(float dx, float dy) {
        return this.interpolateNormal(dx, dy, this.startFraction, this.endFraction);
    }

    @Override
    public MarginBox getNormalAt(float dx, float dy) {
        return this.interpolateNormal(dx, dy, 1.0f - this.startFraction, 1.0f - this.endFraction);
    }

    protected MarginBox interpolateNormal(float dx, float dy, float start, float end) {
        MarginBox n = new MarginBox();
        float d = dx * dx + dy * dy;
        // A zero-length direction leaves the box as its constructor built it. Example: dx 0, dy 2
        // and scale 4 give a normal of (4, 0), so start 0.25 gives left 2 and end 1 gives right
        // -4.
        if (d != 0.0f) {
            d = (float)Math.sqrt(d);
            float nx0 = dy * this.scale / d;
            float ny0 = -dx * this.scale / d;
            float nx1 = -nx0;
            float ny1 = -ny0;
            n.left = nx0 + (nx1 - nx0) * start;
            n.top = ny0 + (ny1 - ny0) * start;
            n.right = nx0 + (nx1 - nx0) * end;
            n.bottom = ny0 + (ny1 - ny0) * end;
        }
        return n;
    }
}
