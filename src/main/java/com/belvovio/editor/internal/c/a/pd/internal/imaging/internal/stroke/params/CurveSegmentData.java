package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.Block2;

/**
 * Offset outlines of a cubic segment: LINE or CURVE, eight floats per side.
 */
public class CurveSegmentData {
    /** The kind of the outlines. */
    public final Block2 kind;

    /** The left-top side outline. */
    public final float[] points;

    /** The right-bottom side outline. */
    public final float[] out;

    public CurveSegmentData(Block2 kind, float[] points, float[] out) {
        this.kind = kind;
        this.points = points;
        this.out = out;
    }
}
