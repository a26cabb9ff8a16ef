package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

import java.util.List;

/**
 Stitched shader which shades a triangle with ranges of colors in each triangle vertex.
 */
public class StitchedShader extends StitchedBaseShader<TriangleHitTest> {

    /**
     * Color lists built once in the constructor; subclasses reuse them as they are.
     */
    protected List<Color2[]> stopLists;

    public StitchedShader(PathGradientBrush2 placement) {
        super(placement);
        stopLists = buildStopLists(placement.getInterpolationColors().getColors());
    }

    @Override
    public Color2 shade(float x, float y, TriangleHitTest hitTest) {
        // Stop values are read again on every call, while the color lists stay fixed from
        // construction.
        float[] stopValues = placement.getInterpolationColors().getPositions();
        return sampleAtPoint(new PointF2(x, y), hitTest, stopLists, stopValues, true);
    }

    /**
     Samples color value at point.
     @param samplePoint Sample point.
     @param hitTest Hit test.
     @param sampledColors Sampled color list.
     @param stopValues Stop values.
     @param deterministic Flag passed to the hit test location.
     @return Color value, or null when the point cannot be located.
     */
    protected Color2 sampleAtPoint(PointF2 samplePoint, TriangleHitTest hitTest, List<Color2[]> sampledColors, float[] stopValues, boolean deterministic) {
        // A position of -1 means the point could not be located, so null is returned.
        double position = locate(samplePoint, hitTest, deterministic);
        return position == -1 ? null : sampleStitched(position, sampledColors, stopValues);
    }
}
