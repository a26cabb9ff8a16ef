/*
 * Blends three colors per point: the brush start color and the segment's two parameter colors. The
 * distance ratio along bisectorA selects a blend interval and its interpolated factor. The point's
 * position between two edges splits the factor's share between the two segment colors. The three
 * scaled colors are summed per channel into an opaque result.
 */
package com.belvovio.editor.internal.gradient;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.hittest.SegmentHitTest;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/** Axial gradient measured along a bisector; mixes the start color with the segment's colors weighted by position between two edges. */
public class MeshGradientMapper extends AxialGradientBase<SegmentHitTest> {

    public MeshGradientMapper(GradientBrush gradientBrush) {

        super(gradientBrush);
    }

    @Override
    public Color32 colorAt(float x, float y, SegmentHitTest st) {
        double ratio;
        FloatPoint point = new FloatPoint(x, y);
        LineIntersector bisectLi = LineIntersector.throughPoint(st.edgeBC, point);
        // No crossing with the bisector means no color (null).
        FloatPoint bisectPt = bisectLi.intersect(st.bisectorA);
        if (bisectPt == null) {
            return null;
        }
        // Unlike AxialStepMapper, this ratio is not inverted: it is 0 at the first corner and
        // reaches 1 at distanceA, and it is not clamped.
        ratio = GeometryUtil.distance(bisectPt, st.firstCorner) / st.distanceA;
        FloatPoint ac = bisectLi.intersect(st.edgeAB);
        FloatPoint ab = bisectLi.intersect(st.edgeAC);
        if (ac == null || ab == null) {
            return null;
        }
        double acRatio = GeometryUtil.distance(ac, point);
        double acAbLen = GeometryUtil.distance(ac, ab);
        // weight is 1 when the point lies on the first edge crossing and 0 on the second, e.g. a
        // point a quarter of the way across gives 0.75, leaving 0.25 for the other color.
        double weight = 1.0 - acRatio / acAbLen;
        double weight2 = 1.0 - weight;
        Color32 noColor = Color32.fromArgbValue(0);
        for (int i = this.positions.length - 1; i > 0; --i) {
            float stopStartOpacity = this.opacities[i - 1];
            float stopEndOpacity = this.opacities[i];
            float start = this.positions[i - 1];
            float end = this.positions[i];
            // Descending stops are swapped together with their factors so the interval test and
            // interpolation work on an ascending pair.
            if (start > end) {
                float tmpStop = start;
                start = end;
                end = tmpStop;
                float tmp = stopStartOpacity;
                stopStartOpacity = stopEndOpacity;
                stopEndOpacity = tmp;
            }
            if (start > ratio || ratio > end) continue;
            // With an interpolated factor of 0.4 and weight 0.75, the start color keeps 60 percent
            // and the two segment colors about 30 and 10 percent; each is truncated, so sums may
            // fall slightly short.
            Color32 startColor = this.colorAtRatioInverse(ratio, this.cur.getStartColor(), start, end, stopStartOpacity, stopEndOpacity);
            Color32 firstColor = this.colorAtRatio(ratio, st.startParameter, start, end, stopStartOpacity, stopEndOpacity);
            firstColor = this.scaleColor(firstColor, weight);
            Color32 secondColor = this.colorAtRatio(ratio, st.endParameter, start, end, stopStartOpacity, stopEndOpacity);
            secondColor = this.scaleColor(secondColor, weight2);
            int red = (startColor.getRed() & 0xFF) + (firstColor.getRed() & 0xFF) + (secondColor.getRed() & 0xFF);
            int green = (startColor.getGreen() & 0xFF) + (firstColor.getGreen() & 0xFF) + (secondColor.getGreen() & 0xFF);
            int blue = (startColor.getBlue() & 0xFF) + (firstColor.getBlue() & 0xFF) + (secondColor.getBlue() & 0xFF);
            return this.fromChannelsClamped(255, red, green, blue);
        }
        // Reached when the ratio lies outside every blend interval, or when there are fewer than
        // two positions.
        return noColor;
    }

}
