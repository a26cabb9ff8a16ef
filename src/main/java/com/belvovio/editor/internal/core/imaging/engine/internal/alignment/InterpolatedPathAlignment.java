/*
 * Places both offsets between the two sides of a symmetric stroke, at positions startT and endT,
 * where 0 is one side and 1 the other, each at the given half width.
 */
package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;

/**
 * Offsets segment within directed arc according to provided t parameters.
 * Offset of (0,1) is interpolated arc shifted to each side to +/-factor
 */
public class InterpolatedPathAlignment extends AbstractPathAlignment {
    private float width;
    protected float startT;
    protected float endT;

    public InterpolatedPathAlignment(float width, float t1, float t2) {
        this.width = width;
        this.startT = t1;
        this.endT = t2;
    }

    @Override
    public MarginOffsets getNormal(float dx, float dy) {
        return interpolateNormal(dx, dy, startT, endT);
    }

    @Override
    public MarginOffsets getReverseNormal(float dx, float dy) {
        // Mirrors the positions, so for a reversed direction the band stays on the same physical
        // part of the stroke.
        return interpolateNormal(dx, dy, 1 - startT, 1 - endT);
    }

    protected MarginOffsets interpolateNormal(float dx, float dy, float t1, float t2) {
        MarginOffsets result = new MarginOffsets();
        float fLen2 = dx * dx + dy * dy;

        if (fLen2 != 0) {
            float fLength = (float) Math.sqrt(fLen2);
            float a1 = dy * width / fLength;
            float b1 = -dx * width / fLength;
            float a2 = -a1;
            float b2 = -b1;
            // Example: direction (1,0) and width 2 give (a1,b1)=(0,-2); t1=0.25 yields offsetY1=-1
            // and t2=0.75 yields offsetY2=1. A zero vector leaves the result as MarginOffsets
            // constructs it.
            result.offsetX1 = a1 + (a2 - a1) * t1;
            result.offsetY1 = b1 + (b2 - b1) * t1;
            result.offsetX2 = a1 + (a2 - a1) * t2;
            result.offsetY2 = b1 + (b2 - b1) * t2;
        }

        return result;
    }
}
