/*
 * Same geometry and ramps as RadialStepMapper, but the ratio is left uninverted, so sampling
 * starts from the first stop at the segment's first corner.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 *  Samples the interpolation colors like RadialStepMapper, without inverting the ratio.
 */

public class PolarGradientMapper extends RadialStepMapper {


    public PolarGradientMapper(GradientBrush gradientBrush) {
        super(gradientBrush);
    }

    @Override
    public Color32 colorAt(float x, float y, SegmentHitTest segment) {
        FloatPoint point = new FloatPoint(x, y);
        float[] stopPositions = this.cur.getInterpolationColors().getWidths();
        // Passing false keeps ratio = distance / distanceA, 0 at the first corner and 1 at
        // distanceA.
        return this.sampleWithInversion(segment, point, this.segmentList, stopPositions, false);
    }
}
