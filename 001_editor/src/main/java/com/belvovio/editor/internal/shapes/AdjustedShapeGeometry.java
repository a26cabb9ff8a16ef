/*
 * Computes the outline of an adjustable shape as an 18-point path. createRegion first picks four
 * insets, t, l, b and r, from the shape's adjustment list, and falls back to fixed defaults for
 * any inset the list does not supply. It then places every point from those insets and the
 * region's position and size. Each adjustment value passes through AdjustValueConverter.toFloat
 * and is taken as a fraction of 21600, scaled by the region's height for t and b or by its width
 * for l and r. The points trace a tip at the top centre and one at the bottom centre, a shaft
 * joining them, and a band spanning the full width between t from the top and t from the bottom.
 * The canvas, scale, offset and shape given to the constructor go straight to BaseGeometry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class AdjustedShapeGeometry extends BaseGeometry {
    AdjustedShapeGeometry(Canvas canvas, float scale, float unitsOffset, Shape2 shape) {
        super(canvas, scale, unitsOffset, shape);
    }

    /**
     * Builds a new path on each call and only reads the region. t is the band's distance from the
     * top and bottom edges, b is how far the tip's wings sit below the top (and above the bottom),
     * l is the wings' inset from each side, and r is the shaft's inset from each side.
     */
    @Override
    com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath createRegion(RectF region) {
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();

        float t = 0;
        float b = 0;
        float l = 0;
        float r = 0;
        float dT = 0;
        float dL = 0;
        float dB = 0;
        float dR = 0;
        // Index order walks the outline from the top centre, down the right side to the bottom
        // centre, and back up the left side.
        PointF2[] drawPoints = new PointF2[18];

        // adjustment values replace the default margins
        switch (shape.adjustments.list.size()) {
            // A single adjustment overrides one inset, chosen by its type: 327 sets t, 328 sets l,
            // 329 sets b, and any other type sets r. The other three insets keep their defaults.
            case 1: {
                if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327) {
                    // Example: if the value converts to 10800 on a region 200 high, t = 200 ×
                    // 10800 / 21600 = 100.
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 328) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 329) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                }
                break;
            }
            // With two adjustments, the types must appear in ascending order out of 327, 328, 329
            // and 330. Each entry fills the inset of its own type, and the two insets not named
            // keep their defaults.
            case 2: {
                // Example: types 327 then 330 select the third branch, so t and r come from the
                // list while l and b keep the 5200 and 2630 defaults.
                if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 328) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 329) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 330) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 328 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 329) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 328 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 330) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 329 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 330) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                }
                // When the pair matches none of the six tested combinations, for instance 328
                // followed by 327, no branch runs and t, l, b and r all stay 0.
                break;
            }
            // Three adjustments follow the same rule: only the four ascending triples drawn from
            // 327 to 330 are recognised, and each leaves the one missing type at its default. Any
            // other triple leaves all four insets at 0.
            case 3: {
                if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 328 && ((ShapeAdjustment) shape.adjustments.list.get(2)).getType() == 329) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(2)).getValue())) / 21600f;
                    r = region.getWidth() * 8193f / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 329 && ((ShapeAdjustment) shape.adjustments.list.get(2)).getType() == 330) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * 5200f / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(2)).getValue())) / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 328 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 329 && ((ShapeAdjustment) shape.adjustments.list.get(2)).getType() == 330) {
                    t = region.getHeight() * (5500f / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f;
                    b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(2)).getValue())) / 21600f;
                } else if (((ShapeAdjustment) shape.adjustments.list.get(0)).getType() == 327 && ((ShapeAdjustment) shape.adjustments.list.get(1)).getType() == 328 && ((ShapeAdjustment) shape.adjustments.list.get(2)).getType() == 330) {
                    t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                    l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                    b = region.getHeight() * 2630f / 21600f;
                    r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(2)).getValue())) / 21600f;
                }
                break;
            }
            // With four adjustments the types are not checked; list positions 0 to 3 fill t, l, b
            // and r in that order.
            case 4: {
                t = region.getHeight() * (com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(0)).getValue())) / 21600f);
                l = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(1)).getValue())) / 21600f;
                b = region.getHeight() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(2)).getValue())) / 21600f;
                r = region.getWidth() * com.belvovio.editor.internal.shapes.platform.system.AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) shape.adjustments.list.get(3)).getValue())) / 21600f;
                break;
            }
            // An empty list, or one with five or more adjustments, uses the default for all four
            // insets.
            default: {
                // Example with a 216 by 216 region: t = 216 × 5500 / 21600 = 55, l = 216 × 5200 /
                // 21600 = 52, b = 216 × 2630 / 21600 = 26.3, r = 216 × 8193 / 21600 = 81.93.
                t = region.getHeight() * (5500f / 21600f);
                l = region.getWidth() * 5200f / 21600f;
                b = region.getHeight() * 2630f / 21600f;
                r = region.getWidth() * 8193f / 21600f;
            }
        }

        // create drawPoints
        float twidth = region.getWidth() - r * 2;
        // twidth is the shaft width left after insetting r from both sides: 216 − 2 × 81.93 =
        // 52.14 in the default example, and it turns negative when r exceeds half the width.
        // hanchorHalf is the gap from the left wing to the centre line, 108 − 52 = 56.
        float hanchorHalf = region.getWidth() / 2 - l;
        float bottom = b;
        // theight is the band's height between its top and bottom edges, so t + theight + t equals
        // the full height; in the example, 216 − 110 = 106.
        float theight = region.getHeight() - t * 2;

        // Top centre tip, at (108, 0) in the example.
        drawPoints[0] = new PointF2(region.getX() + region.getWidth() / 2, region.getY());
        // The right wing sits l in from the right edge at depth b, at (164, 26.3) in the example.
        drawPoints[1] = new PointF2(region.getX() + region.getWidth() - l, region.getY() + bottom);
        // width/2 + twidth/2 works out to width − r, so the shaft's right edge is r in from the
        // right side, at x = 134.07 in the example; points 2 and 3 run down it from depth b to the
        // band's top at t.
        drawPoints[2] = new PointF2(region.getX() + region.getWidth() / 2 + twidth / 2, region.getY() + bottom);
        drawPoints[3] = new PointF2(region.getX() + region.getWidth() / 2 + twidth / 2, region.getY() + t);
        // Points 4 and 5 follow the band's full right edge, from y = t down to y = t + theight (55
        // to 161 in the example).
        drawPoints[4] = new PointF2(region.getX() + region.getWidth(), region.getY() + t);
        drawPoints[5] = new PointF2(region.getX() + region.getWidth(), region.getY() + t + theight);
        drawPoints[6] = new PointF2(region.getX() + region.getWidth() / 2 + twidth / 2, region.getY() + t + theight);
        // t + theight + t − bottom equals height − b, which mirrors the top wings' depth about the
        // horizontal centre line: 216 − 26.3 = 189.7 in the example.
        drawPoints[7] = new PointF2(region.getX() + region.getWidth() / 2 + twidth / 2, region.getY() + t + theight + t - bottom);
        drawPoints[8] = new PointF2(region.getX() + region.getWidth() - l, region.getY() + t + theight + t - bottom);
        // Bottom centre tip, the mirror of point 0.
        drawPoints[9] = new PointF2(region.getX() + region.getWidth() / 2, region.getY() + region.getHeight());
        drawPoints[10] = new PointF2(region.getX() + l, region.getY() + t + theight + t - bottom);
        // l + hanchorHalf is width/2, so l cancels and this x equals region x + r, the same as
        // point 15 (81.93 in the example). The left shaft edge therefore mirrors the right one.
        drawPoints[11] = new PointF2(region.getX() + l + hanchorHalf - twidth / 2, region.getY() + t + theight + t - bottom);
        drawPoints[12] = new PointF2(region.getX() + l + hanchorHalf - twidth / 2, region.getY() + t + theight);
        // Points 13 and 14 run up the band's full left edge, from t + theight back to t.
        drawPoints[13] = new PointF2(region.getX(), region.getY() + t + theight);
        drawPoints[14] = new PointF2(region.getX(), region.getY() + t);
        drawPoints[15] = new PointF2(region.getX() + r, region.getY() + t);
        drawPoints[16] = new PointF2(region.getX() + r, region.getY() + bottom);
        // The left wing is at (l, b), which is (52, 26.3) in the example, and it mirrors point 1.
        drawPoints[17] = new PointF2(region.getX() + l, region.getY() + bottom);
        // All 18 entries are set before the array goes to the path.
        path.setPoints(drawPoints);

        return path;
    }
}
