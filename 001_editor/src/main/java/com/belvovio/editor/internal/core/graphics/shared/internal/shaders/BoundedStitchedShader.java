/*
 * Shades a triangle from a per-range color ramp built once from the brush blend. Points inside the
 * hit test's triangle get one flat color with full alpha. Other points are located with the flag
 * true and then sampled from the ramp.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.BlendedTriangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

import java.util.List;

/**
 Bounded stitched shader which shades a triangle with ranges of colors in each triangle vertex.
 */
public class BoundedStitchedShader extends InterpolatedShader<BlendedTriangle> {

    /**
     * One color array per pair of neighbouring stop values, filled by buildRamp in the
     * constructor.
     */
    private List<Color2[]> stopLists;

    public BoundedStitchedShader(PathGradientBrush2 placement) {
        super(placement);
        stopLists = buildRamp();
    }

    @Override
    public Color2 shade(float x, float y, BlendedTriangle hitTest) {
        // The flat inner color is the center color weighted at position 0 of the first range. For
        // example, with stop values 0 and 0.5 and blend positions 0.2 and 0.8, the weight is 0.2.
        if (hitTest.insideTriangle(x, y)) {
            Color2 temp = blendWithStops(0, placement.getCenterColor(), stopValues[0], stopValues[1], positions[0], positions[1]);
            return Color2.fromArgb(255, temp.getRed() & 0xff, temp.getGreen() & 0xff, temp.getBlue() & 0xff);
        }

        // A position of -1 means the point could not be located, so the result is null.
        double position = locate(new PointF2(x, y), hitTest, true);
        return position == -1 ? null : sampleRamp(stopLists, position);
    }
}
