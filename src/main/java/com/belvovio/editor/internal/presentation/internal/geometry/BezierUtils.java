/*
 * Builds cubic Bezier control-point arrays as x,y pairs: start, controls, end. quadToCubic raises
 * a six-float quadratic segment to eight floats. circleArcs builds eight quadratic arcs and
 * converts each one through quadToCubic. ellipseArcs writes four cubic quarter arcs directly. In
 * both shapes each segment starts where the previous one ends.
 */
package com.belvovio.editor.internal.presentation.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class BezierUtils {
    /**
     * Converts a quadratic Bezier curve (start, control, end) into the equivalent cubic curve.
     * Returns an empty array if the input does not hold exactly three points.
     */
    public static float[] quadToCubic(float[] values) {
        // Only the length is checked, so any six floats pass and other lengths give an empty
        // array; a null array throws NullPointerException.
        if (values.length != 6) {
            return new float[0];
        }

        float[] result = new float[8];
        float[] curr = values;
        result[0] = curr[0];
        result[1] = curr[1];
        // Each cubic control lies two thirds of the way from an end point toward the quadratic
        // control, so start (0,0), control (3,3), end (6,0) gives controls (2,2) and (4,2).
        result[2] = 1f / 3 * curr[0] + 2f / 3 * curr[2];
        result[3] = 1f / 3 * curr[1] + 2f / 3 * curr[3];
        result[4] = 2f / 3 * curr[2] + 1f / 3 * curr[4];
        result[5] = 2f / 3 * curr[3] + 1f / 3 * curr[5];
        result[6] = curr[4];
        result[7] = curr[5];

        return result;
    }

    /**
     * Approximates a circle with eight cubic Bezier segments, each built from a quadratic arc of 45 degrees.
     */
    public static List<float[]> circleArcs(float r, float cx, float cy) {
        // cmap is cos 45 degrees and umap is minus tan 22.5 degrees, so each quadratic control
        // sits where the tangents at the arc's two ends meet.
        float umap = (float) (-0.414213562);
        float cmap = (float) (0.707106781);
        List<float[]> bezierArcs = new List<float[]>();
        // Arcs run from (cx + r, cy) through (cx, cy - r), (cx - r, cy) and (cx, cy + r) back to
        // the start; r of zero gives eight segments collapsed onto the centre.
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{r + cx, cy, r + cx, umap * r + cy, cmap * r + cx, -cmap * r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{cmap * r + cx, -cmap * r + cy, -umap * r + cx, -r + cy, cx, -r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{cx, -r + cy, umap * r + cx, -r + cy, -cmap * r + cx, -cmap * r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{-cmap * r + cx, -cmap * r + cy, -r + cx, umap * r + cy, -r + cx, cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{-r + cx, cy, -r + cx, -umap * r + cy, -cmap * r + cx, cmap * r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{-cmap * r + cx, cmap * r + cy, umap * r + cx, r + cy, cx, r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{cx, r + cy, -umap * r + cx, r + cy, cmap * r + cx, cmap * r + cy}));
        bezierArcs.addItem(BezierUtils.quadToCubic(new float[]{cmap * r + cx, cmap * r + cy, r + cx, -umap * r + cy, r + cx, cy}));

        return bezierArcs;
    }

    /**
     * Approximates the ellipse inscribed in the given rectangle with four cubic Bezier segments.
     */
    public static List<float[]> ellipseArcs(float x, float y, float w, float h) {
        // The factor is the handle length, as a fraction of the radius, for a quarter arc; with
        // x=0, y=0, w=4, h=2 the first segment runs (0,1) to (2,0) with controls (0,0.448) and
        // (0.895,0).
        float umap = (float) 0.5522848;
        float mx = x + w / 2f;
        float my = y + h / 2f;
        float rx = w / 2;
        float ry = h / 2;
        float rxUmap = rx * umap;
        float ryUmap = ry * umap;
        float rxRightAnchor = mx + rx;
        float ryBottomAnchor = my + ry;
        List<float[]> bzCurves = new List<float[]>();
        // Segments go left point, smaller-y point, right point, larger-y point and back to the
        // left point; a negative w or h reverses the order.
        bzCurves.addItem(new float[]{mx - rx, my, mx - rx, my - ryUmap, mx - rxUmap, my - ry, mx, my - ry});
        bzCurves.addItem(new float[]{mx, my - ry, mx + rxUmap, my - ry, rxRightAnchor, my - ryUmap, rxRightAnchor, my});
        bzCurves.addItem(new float[]{rxRightAnchor, my, rxRightAnchor, my + ryUmap, mx + rxUmap, ryBottomAnchor, mx, ryBottomAnchor});
        bzCurves.addItem(new float[]{mx, ryBottomAnchor, mx - rxUmap, ryBottomAnchor, mx - rx, my + ryUmap, mx - rx, my});

        return bzCurves;
    }
}
