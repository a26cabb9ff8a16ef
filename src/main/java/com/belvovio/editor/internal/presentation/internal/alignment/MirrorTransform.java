/*
 * Offsets a stroke to one side of a segment direction, scaling the perpendicular separately along
 * x and y. left and top stay zero, while right and bottom hold twice the scaled perpendicular,
 * negated when mirrored is false.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;

public class MirrorTransform extends AbstractPathAlignment {

    private final float amplitude;
    private final boolean mirrored;
    private final float scale;
    private final float bias;

    public MirrorTransform(float amplitude, boolean mirrored, float scale, float bias) {
        this.amplitude = amplitude;
        this.mirrored = mirrored;
        this.scale = scale;
        this.bias = bias;
    }

    @Override
    public boolean isReflective() {
        return true;
    }

    @Override
    public BoundingBox getNormalOffset(float dx, float dy) {
        // With amplitude 2, scale 1, bias 1 and direction (3,4), mag is 5, right is 3.2 and bottom
        // is -2.4. When not mirrored, these become -3.2 and 2.4. A zero-length direction gives an
        // all-zero box.
        BoundingBox r = new BoundingBox();
        float mag = dx * dx + dy * dy;
        if (mag == 0.0f) {
            r.left = 0.0f;
            r.top = 0.0f;
            r.right = 0.0f;
            r.bottom = 0.0f;
        } else {
            mag = (float) Math.sqrt(mag);
            r.left = 0.0f;
            r.top = 0.0f;
            r.right = 2 * dy * this.amplitude * this.scale / mag;
            r.bottom = -(2 * dx * this.amplitude * this.bias) / mag;
            if (!this.mirrored) {
                r.right = -r.right;
                r.bottom = -r.bottom;
            }
        }
        return r;
    }
}
