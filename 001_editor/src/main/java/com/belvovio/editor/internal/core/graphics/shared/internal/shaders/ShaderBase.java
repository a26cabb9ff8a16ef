package com.belvovio.editor.internal.core.graphics.shared.internal.shaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.s.internal.hittest.BlendedTriangle;
import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;
import com.belvovio.editor.internal.core.graphics.shared.internal.colors.ColorStepper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the path-gradient shaders: color scaling and composing, color ramps, and locating a
 * sample point between the center and the edge of a triangle.
 */
public abstract class ShaderBase<T extends PixelHitTest> implements ShadingFunction<T> {
    /**
     * Entries of a ramp built by buildColorRamp.
     */
    private static final int RAMP_SIZE = 256;

    protected PathGradientBrush2 placement;

    protected ShaderBase(PathGradientBrush2 placement) {
        this.placement = placement;
    }

    /**
     * Every channel, alpha too, is scaled and clamped to 0..255; the cast truncates.
     */
    protected Color2 weighted(Color2 color, double factor) {
        return Color2.fromArgb(clamp((int) ((color.getAlpha() & 0xff) * factor)), clamp((int) ((color.getRed() & 0xff) * factor)),
                clamp((int) ((color.getGreen() & 0xff) * factor)), clamp((int) ((color.getBlue() & 0xff) * factor)));
    }

    /**
     * Clamps every argument, so callers may pass channel sums above 255.
     */
    protected Color2 composeColor(int alpha, int red, int green, int blue) {
        return Color2.fromArgb(clamp(alpha), clamp(red), clamp(green), clamp(blue));
    }

    protected Color2[] buildColorRamp(Color2 start, Color2 end) {
        return new ColorStepper(RAMP_SIZE).generate(start, end);
    }

    /**
     * One ramp per adjacent pair of colors; fewer than two colors give an empty list.
     */
    protected List<Color2[]> buildStopLists(Color2[] colors) {
        List<Color2[]> result = new ArrayList<Color2[]>();
        for (int i = 0; i < colors.length - 1; i++) {
            result.add(buildColorRamp(colors[i], colors[i + 1]));
        }
        return result;
    }

    /**
     * position is clamped to 0..1 and rounded to the nearest entry.
     */
    protected Color2 sampleRamp(Color2[] ramp, double position) {
        double t = Math.max(0, Math.min(1, position));
        return ramp[(int) Math.round(t * (ramp.length - 1))];
    }

    /**
     * The point is carried parallel to side BC onto the median from A: the result is its distance
     * from A as a fraction of the median, 0 at A (the center) and 1 on side BC, or 1 minus that
     * when reverse is set. -1 when the lines do not meet.
     */
    protected double locate(PointF2 point, TriangleHitTest hitTest, boolean reverse) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 sample = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(point.getX(), point.getY());
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 onMedian = Line2.parallelThrough(hitTest.rayC, sample).intersect(hitTest.sideAB);
        if (onMedian == null) {
            return -1;
        }
        double t = PointMath.distance(onMedian, hitTest.pointA) / hitTest.crossAB;
        return reverse ? 1 - t : t;
    }

    /**
     * The ray from the triangle's center through the point crosses the blended edge and side BC:
     * the result is the point's way from the first crossing to the second, 0 on the blended edge
     * and 1 on side BC, or 1 minus that when reverse is set. A point on the center, or a ray that
     * misses side BC, counts as 0; -1 when the ray misses the blended edge.
     */
    protected double locate(PointF2 point, BlendedTriangle hitTest, boolean reverse) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 sample = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(point.getX(), point.getY());
        double t = 0;
        if (!PointMath.areClose(sample, hitTest.center, 0.0001f)) {
            Line2 ray = new Line2(hitTest.center, sample);
            com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 outer = ray.intersect(hitTest.edgeBC);
            com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 inner = hitTest.collapsed ? hitTest.center : ray.intersect(hitTest.blendedEdge);
            if (inner == null) {
                return -1;
            }
            if (outer != null) {
                double span = PointMath.distance(inner, outer);
                t = span == 0 ? 0 : PointMath.distance(inner, sample) / span;
            }
        }
        return reverse ? 1 - t : t;
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
