/*
 * Positions one marker at each interior point of a path. prepareMarkers runs first and adds canvas
 * elements so that, with the one applyMarker already made, there is one matrix per interior point.
 * computeMarkerPositions then fills those matrices in point order, moving each to its point,
 * rotating, scaling and shifting it by the reference offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Places all markers involved in path except first and last ones.
 */

class MidMarkerPlacer extends MarkerPlacer {

    @Override
    protected void computeMarkerPositions(PointF2[] points, float dx, float dy, ObjectList<Matrix2> matrices,
                                        float markerWidth, float markerHeight, float orientAngle, boolean autoOrient,
                                        float coordinateScaling) {
        int pathCount = points.length;
        int matrixCount = matrices.size();

        // Interior points are all but the first and last, e.g. 5 points give 3.
        int middleCount = pathCount - 2;
        // A two-point path, which applyMarker still passes here, ends in this exception.
        if ((pathCount < 3)) {
            throw new ArgumentException("Invalid count of path points. Must be at least 3 points.");
        }


        if (matrixCount < middleCount) {
            throw new ArgumentException(StringUtils.format(
                "Invalid count of transform matrices. The count of transform matrices must be equal to {0}.",
                new Object[]{middleCount}
            ));
        }

        // Without auto orientation the given angle is kept for every marker.
        float computedOrientAngle = orientAngle;
        for (int i = 1; i <= middleCount; i++) {
            Matrix2 matrix = matrices.get_Item(i - 1);
            PointF2 prevPoint = points[i - 1];
            PointF2 nextPoint = points[i];
            PointF2 endNextPoint = points[i + 1];
            if (autoOrient) {
                // Compute end vector.
                float vectorDx = endNextPoint.getX() - nextPoint.getX();
                float vectorDy = endNextPoint.getY() - nextPoint.getY();
                // The angle is half the difference between the directions of the following and the
                // preceding segment, e.g. points (0,0), (1,0), (1,1) give 90 and 0, so 45 degrees.
                float inAngle = (float) (ExtendedMath.atan2(vectorDy, vectorDx) * 180.0 / Math.PI);

                vectorDx = nextPoint.getX() - prevPoint.getX();
                vectorDy = nextPoint.getY() - prevPoint.getY();
                float outAngle = (float) (ExtendedMath.atan2(vectorDy, vectorDx) * 180.0 / Math.PI);

                computedOrientAngle = (float) 0.5 * (inAngle - outAngle);
            }
            matrix.translate(nextPoint.getX(), nextPoint.getY());
            matrix.rotate(computedOrientAngle);
            matrix.scale(coordinateScaling, coordinateScaling);
            matrix.translate(dx, dy);
        }
    }

    @Override
    protected void prepareMarkers(
            CanvasElement pathElement, PointF2[] points, ObjectList<CanvasElement>[] markers, ObjectList<Matrix2>[] matrices) {
        int pathCount = points.length;
        int closePathIndicator = 3;
        // Three is subtracted because applyMarker already made one marker, leaving pathCount - 3
        // to add, e.g. 5 points add 2 for 3 in all; below 4 points nothing is added.
        int markerCount = pathCount - closePathIndicator;
        if (markerCount > 0) {
            for (int i = 0; i < markerCount; i++) {
                CanvasElement markerCanvas = new CanvasElement();
                markerCanvas.setTransform(new Matrix2());
                // Markers and matrices grow in step, so matrix i - 1 in computeMarkerPositions is
                // the transform of the matching marker element.
                markers[0].addItem(markerCanvas);
                matrices[0].addItem(markerCanvas.getTransform());
                pathElement.addChild(markerCanvas);
            }
        }
    }

    @Override
    protected String getMarkerName() {
        return "marker-mid";
    }
}
