/*
 * Builds outline point lists for shapes in a 21600-unit square. Preset paths combine the cached
 * vertex list for a shape type with the shape's adjust values, which are scaled by aspect ratio
 * for some shapes. A type-specific correction follows, and each packed point is rounded to a
 * FixedPoint. Circle, arc and rectangle paths are generated directly, and the arc falls back to
 * the rectangle for near-flat or near-vertical proportions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

final class ShapePathCalculator {

    private static double halfSqrt2 = Math.sqrt(2) / 2;

    /**
     * Property 325 of the cached type dictionary supplies the vertex list, which applyFill
     * combines with the adjust values into packed points.
     */
    static FixedPoint[] buildPresetPath(Shape shape, int shapeType, double width, double height) {
        ShapeProperties4 shapePropertyDict = ShapeTypeCache.getShapeType(shapeType);
        FixedPoint[] vertices = (FixedPoint[])shapePropertyDict.getProperty(325);

        shape.setWidthOnly(width);
        shape.setWidthOnly(height);
        int[] adjustedPoints = computePointsForRatio(shape, shapePropertyDict, width, height);
        long[] basePoints = StyleResolver2.applyFill(vertices, adjustedPoints);
        basePoints = adjustPathPoints(shapeType, basePoints);

        // each point is packed in a long: x as float bits in the low half, y read through PointFactory
        FixedPoint[] result = new FixedPoint[basePoints.length];
        for (int i = 0; i < basePoints.length; i++) {
            result[i] = new FixedPoint(
                    (int)MathUtil.round(Float.intBitsToFloat((int)basePoints[i])),
                    (int)MathUtil.round(PointFactory.getY(basePoints[i])));
        }
        return result;
    }

    static FixedPoint[] createCirclePath() {
        FixedPoint[] circlePoints = new FixedPoint[18];
        // Eighteen points at 20-degree steps on a circle of radius 10800 centred at (10800,
        // 10800). Angle 0 gives (21600, 10800) and angle 90 gives (10800, 21600).
        for (int i = 0, angle = 0; angle < 360; i++, angle += 20) {
            int x = (int)(10800 + 10800 * Math.cos(angle * Math.PI / 180));
            int y = (int)(10800 + 10800 * Math.sin(angle * Math.PI / 180));
            circlePoints[i] = new FixedPoint(x, y);
        }
        return circlePoints;
    }

    static FixedPoint[] createArcPath(double width, double height) {
        double diag = Math.sqrt(width * width + height * height);
        // ratio is the sine of the diagonal's angle to the horizontal. A zero diagonal gives 0 and
        // therefore the rectangle.
        double ratio = NumberUtil.isZero(diag) ? 0 : height / diag;
        int r;

        if (ratio < 0.03 || ratio > 0.9998) {
            return createRectanglePath();
        } else if (ratio > halfSqrt2) {
            ratio = ratio - halfSqrt2;
            ratio = halfSqrt2 - ratio * halfSqrt2 / (1 - halfSqrt2);
            r = (int)MathUtil.round((1 - ratio) * 0.25 * 21600);
        } else
            r = (int)MathUtil.round((1 - ratio) * 0.25 * 21600);

        // Six points trace a band from the top-left corner to the bottom-right corner along the
        // diagonal, and r sets its width.
        FixedPoint[] arcPoints = new FixedPoint[6];
        arcPoints[0] = new FixedPoint(0, 0);
        arcPoints[1] = new FixedPoint(0, r);
        arcPoints[2] = new FixedPoint(21600 - r, 21600);
        arcPoints[3] = new FixedPoint(21600, 21600);
        arcPoints[4] = new FixedPoint(21600, 21600 - r);
        arcPoints[5] = new FixedPoint(r, 0);
        return arcPoints;
    }

    static FixedPoint[] createRectanglePath() {
        FixedPoint[] r = new FixedPoint[4];
        r[0] = new FixedPoint(0, 0);
        r[1] = new FixedPoint(0, 21600);
        r[2] = new FixedPoint(21600, 21600);
        r[3] = new FixedPoint(21600, 0);
        return r;
    }

    private static int[] computePointsForRatio(Shape shape, ShapeProperties4 shapePropertyDict,
                                               double width, double height) {
        // Shapes whose attribute 4155 is 7, 8 or 9 get adjust values scaled by height / width, but
        // only when they are not taller than wide. All other shapes use their stored adjust
        // values.
        switch ((int)shape.getShapeAttrs().get(4155)) {
            case 7:
            case 8:
            case 9:
                if (height > width)
                    break;
                else {
                    double ratio = NumberUtil.isZero(width) ? 0 : height / width;
                    return computeScaledPoints(shape, shapePropertyDict, ratio);
                }
        }
        return shape.getAdjustValues();
    }

    private static int[] computeScaledPoints(Shape shape, ShapeProperties4 shapePropertyDict, double ratio) {
        // The dictionary's defaults for keys 327 to 336 are written onto the shape scaled by
        // ratio, so 10800 at ratio 0.5 becomes 5400. They are read back as adjust values and then
        // removed across the whole range, including keys absent from the dictionary.
        for (int i = 327; i <= 336; i++) {
            if (shapePropertyDict.containsKey(i))
                shape.setShapeAttr(i, (int)MathUtil.round((int)shapePropertyDict.get(i) * ratio));
        }

        int[] points = shape.getAdjustValues();
        for (int i = 327; i <= 336; i++) {
            shape.removeShapeAttr(i);
        }
        return points;
    }

    private static long[] adjustPathPoints(int shapeType, long[] basePoints) {
        // Types not listed pass through unchanged. For types 178 to 181 the first point is rotated
        // about the second by 18 and the rest are repacked, so these paths need at least two
        // points.
        switch (shapeType) {
            case 8:
                basePoints = toRelativeAngles(basePoints);
                break;

            case 178:
            case 179:
            case 180:
            case 181:
                long[] result = new long[basePoints.length];
                result[0] = MapUtil.rotatePoint(basePoints[0], basePoints[1], 18 );
                for (int i = 1; i < basePoints.length; i++) {
                    result[i] = PointFactory.create(Float.intBitsToFloat((int)basePoints[i]),
                            PointFactory.getY(basePoints[i]));
                }
                basePoints = result;
                break;

            case 43:
            case 46:
            case 49:
            case 52:
                basePoints = filterPathPoints(shapeType, basePoints);
                break;

            case 44:
            case 45:
            case 50:
            case 51:
                basePoints = removeAdjustmentPoint(shapeType, basePoints);
                break;
        }
        return basePoints;
    }

    private static long[] toRelativeAngles(long[] basePoints) {
        // Turns every point by 180 about the centre of the point set.
        long basePoint = MapUtil.getCenter(basePoints);
        long[] result = new long[basePoints.length];
        for (int i = 0; i < basePoints.length; i++) {
            result[i] = MapUtil.rotatePoint(basePoints[i], basePoint, 180);
        }
        return result;
    }

    private static long[] removeAdjustmentPoint(int shapeType, long[] basePoints) {
        long[] newPoints = new long[basePoints.length - 1];
        int adjPointIndex = 0;
        // The dropped index is 3 for types 44 and 50 and 4 for types 45 and 51. The input must be
        // longer than that index, or the copy overruns the shorter array.
        if (shapeType > 45)
            adjPointIndex = 3 + (shapeType - 50);
        else
            adjPointIndex = 3 + (shapeType - 44);

        for (int i = 0, j = 0; i < basePoints.length; i++) {
            if (i != adjPointIndex) {
                newPoints[j] = PointFactory.create(Float.intBitsToFloat((int)basePoints[i]),
                        PointFactory.getY(basePoints[i]));
                j++;
            }
        }
        return newPoints;
    }

    private static long[] filterPathPoints(int shapeType, long[] basePoints) {
        int length = 0;
        switch (shapeType) {
            case 46:
                length = basePoints.length - 1;
                break;
            case 52:
                length = basePoints.length - 2;
                break;
            default:
                length = basePoints.length;
                break;
        }

        long[] newPoints = new long[length];
        int j = 0;
        for (int i = 0; i < basePoints.length; i++) {
            // Type 46 drops point 5 and type 52 drops points 5 and 6, which matches the lengths
            // chosen above. x values beyond 21600 are reflected to negative, so 22000 becomes
            // -400.
            if (!((shapeType == 46 && i == 5) ||
                    (shapeType == 52 && (i == 5 || i == 6)))) {
                if (Float.intBitsToFloat((int)basePoints[i]) > 21600)
                    newPoints[j] = PointFactory.create(-(Float.intBitsToFloat((int)basePoints[i]) - 21600),
                            PointFactory.getY(basePoints[i]));
                else
                    newPoints[j] = PointFactory.create(Float.intBitsToFloat((int)basePoints[i]),
                            PointFactory.getY(basePoints[i]));
                j++;
            }
        }
        return newPoints;
    }
}
