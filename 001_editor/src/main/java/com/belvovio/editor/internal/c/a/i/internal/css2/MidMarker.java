/*
 * Places marker-mid at each interior path point. prepareSegments adds points.length-3 segments to
 * the one made by MarkerBase, giving points.length-2 in all. applyMarker then sets transform i-1
 * for point i. For example, 5 points give 2 extra segments, 3 in total, for points 1 to 3.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class MidMarker extends MarkerBase {
    @Override
    protected void applyMarker(PointF2[] points, float refX,
                               float refY, List<Matrix2> pointTransforms, float markerWidth,
                               float markerHeight, float orient, boolean autoOrient,
                               float scaleX, float scaleY) {
        //Cycle for all nodes except first and last points of path: (0..pointsCount-2)
        int pointsCount = points.length;
        int matricesCount = pointTransforms.size();

        int count = pointsCount - 2;

        // Two-point paths, which MarkerBase still passes on, raise an ArgumentException here.
        if (pointsCount < 3) {
            throw new ArgumentException(
                    "Invalid count of path points. Must be at least 3 points.");
        }

        // The list may hold more matrices than count; only the first count are changed.
        if (matricesCount < count) {
            throw new ArgumentException(
                    StringHelper
                            .format(
                                    "Invalid count of transform matrices. The count of transform matrices must be equal to {0}.",
                                    new Object[]{Integer.valueOf(count)}));
        }

        // Without auto orientation every mid marker uses the same angle
        float constantOrient = orient;

        for (int i = 1; i <= count; i += 1) {
            Matrix2 final_ = pointTransforms.get_Item(i - 1);
            PointF2 leftP = points[i - 1];
            PointF2 midP = points[i];
            PointF2 rightP = points[i + 1];

            // The angle is half the difference between the outgoing and incoming directions. For
            // example, incoming 0 and outgoing 90 give 45. Without auto, every point keeps the
            // given orient.
            if (autoOrient) {
                float toOrient = (float) (MathUtils.atan2(
                        rightP.getY() - midP.getY(), rightP.getX() - midP.getX())
                        * 180d / Math.PI);
                float fromOrient = (float) (MathUtils.atan2(midP.getY() - leftP.getY(), midP.getX()
                        - leftP.getX()) * 180d / Math.PI);
                constantOrient = 0.5f * (toOrient - fromOrient);
            }

            // The order here is translate, rotate, scale, then the negated ref offset.
            final_.translate(midP.getX(), midP.getY());
            final_.rotate(constantOrient);
            final_.scale(scaleX, scaleY);
            final_.translate(refX, refY);
        }
    }

    @Override
    protected void prepareSegments(CanvasShape shapeSegment,
                                   PointF2[] points, List<CanvasShape> segments,
                                   List<Matrix2> pointTransforms) {
        //Detect how many objects we need to add to the path for drawing all marker elements
        //Skip first and last points for proper handling of marker-mid property: (0..pointsCount-2)
        int dstPathPointCount = points.length - 3; //One segment is already included in segments
        // With 3 or fewer points the count is zero or negative, and no segments are added.
        if (dstPathPointCount > 0) {
            for (int i = 0; i < dstPathPointCount; i += 1) {
                CanvasShape segment = new CanvasShape();
                segment.setTransform(new Matrix2());
                segments.addItem(segment);
                pointTransforms.addItem(segment.getTransform());
                shapeSegment.addChild(segment);
            }
        }
    }

    @Override
    protected String markerName() {
        return "marker-mid";
    }
}
