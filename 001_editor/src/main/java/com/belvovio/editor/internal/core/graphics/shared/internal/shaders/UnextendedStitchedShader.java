/*
 * Shades like its parent from the same stop lists and interpolation positions. The one difference
 * is that the point is located with the flag false.
 */
package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;

/**
 Unextended stitched shader.
 */
public class UnextendedStitchedShader extends StitchedShader {

    public UnextendedStitchedShader(PathGradientBrush2 placement) {
        super(placement);
    }

    @Override
    public Color2 shade(float x, float y, TriangleHitTest hitTest) {
        // The positions are read from the brush on each call, while stopLists was fixed when the
        // shader was built.
        float[] stopValues = placement.getInterpolationColors().getPositions();
        return sampleAtPoint(new PointF2(x, y), hitTest, stopLists, stopValues, false);
    }
}
