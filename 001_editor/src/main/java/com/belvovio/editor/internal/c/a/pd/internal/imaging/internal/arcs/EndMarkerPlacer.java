/*
 * Positions the single marker drawn at the last point of a path. applyMarker in MarkerPlacer
 * passes the path points and one matrix, and this class translates that matrix to the last point,
 * rotates it, scales it and offsets it by the marker reference point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Places marker on the path ending.
 */

class EndMarkerPlacer extends MarkerPlacer {

    @Override
    protected void computeMarkerPositions(PointF2[] points, float dx, float dy, ObjectList<Matrix2> matrices,
                                        float markerWidth, float markerHeight, float orientAngle, boolean autoOrient,
                                        float coordinateScaling) {
        Matrix2 endRefPointTransformMatrix = matrices.get_Item(0);
        PointF2 endRefPoint = points[points.length - 1].copy();
        // applyMarker only calls here when the path has more than one point, so the previous point
        // always exists.
        PointF2 lastPoint = points[points.length - 2].copy();
        if (autoOrient) {
            // Compute end vector.
            float vectorDx = endRefPoint.getX() - lastPoint.getX();
            float vectorDy = endRefPoint.getY() - lastPoint.getY();
            // Auto orientation follows the direction of the last segment in degrees, e.g. from
            // (0,0) to (2,2) gives 45.
            orientAngle = (float) (ExtendedMath.atan2(vectorDy, vectorDx) * 180.0 / Math.PI);
        }
        endRefPointTransformMatrix.translate(endRefPoint.getX(), endRefPoint.getY());
        endRefPointTransformMatrix.rotate(orientAngle);
        endRefPointTransformMatrix.scale(coordinateScaling, coordinateScaling);
        endRefPointTransformMatrix.translate(dx, dy);
    }

    @Override
    protected String getMarkerName() {
        return "marker-end";
    }
}
