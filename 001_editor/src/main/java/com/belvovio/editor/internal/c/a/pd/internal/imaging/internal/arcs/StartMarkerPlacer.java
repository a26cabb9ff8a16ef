/*
 * Positions the single marker drawn at the first point of a path. applyMarker in MarkerPlacer
 * passes the path points and one matrix; this class translates that matrix to the first point,
 * rotates it, scales it and offsets it by the marker reference point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Places marker on the path beginning.
 */

class StartMarkerPlacer extends MarkerPlacer {

    @Override
    protected void computeMarkerPositions(PointF2[] points, float dx, float dy, ObjectList<Matrix2> matrices,
                                        float markerWidth, float markerHeight, float orientAngle, boolean autoOrient,
                                        float coordinateScaling) {
        Matrix2 startRefPointTransformMatrix = matrices.get_Item(0);
        PointF2 startRefPoint = points[0].copy();
        PointF2 nextPoint = points[1].copy();
        if (autoOrient) {
            // Compute start vector.
            float vectorDx = nextPoint.getX() - startRefPoint.getX();
            float vectorDy = nextPoint.getY() - startRefPoint.getY();
            // Auto orientation follows the first segment, e.g. from (0,0) to (0,3) gives 90
            // degrees.
            orientAngle = (float) (ExtendedMath.atan2(vectorDy, vectorDx) * 180.0 / Math.PI);
        }
        startRefPointTransformMatrix.translate(startRefPoint.getX(), startRefPoint.getY());
        startRefPointTransformMatrix.rotate(orientAngle);
        startRefPointTransformMatrix.scale(coordinateScaling, coordinateScaling);
        // dx and dy arrive as the negated refX and refY, so the marker's reference point lands on
        // the first path point.
        startRefPointTransformMatrix.translate(dx, dy);
    }

    @Override
    protected String getMarkerName() {
        return "marker-start";
    }
}
