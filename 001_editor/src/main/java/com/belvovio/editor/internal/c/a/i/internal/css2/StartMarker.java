/*
 * Places the marker-start marker at the path's first point, turning it toward the second point
 * when orient is auto.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class StartMarker extends MarkerBase {
    @Override
    protected void applyMarker(PointF2[] points, float refX,
                               float refY, List<Matrix2> pointTransforms, float markerWidth,
                               float markerHeight, float orient, boolean autoOrient,
                               float scaleX, float scaleY) {
        // Only the first transform is used, because this class keeps the single segment that
        // MarkerBase creates.
        Matrix2 final_ = pointTransforms
                .get_Item(0);
        PointF2 firstP = points[0].copy();
        PointF2 afterFirstP = points[1].copy();

        // The angle is in degrees from the first point to the second. For example, (0,0) to (0,1)
        // gives 90.
        if (autoOrient) {
            orient = (float) (MathUtils.atan2(afterFirstP.getY() - firstP.getY(),
                    afterFirstP.getX() - firstP.getX()) * 180d / Math.PI);
        }

        // The order here is translate, rotate, scale, then the ref offset, which the caller has
        // already negated.
        final_.translate(firstP.getX(), firstP.getY());
        final_.rotate(orient);
        final_.scale(scaleX, scaleY);
        final_.translate(refX, refY);
    }

    @Override
    protected String markerName() {
        return "marker-start";
    }
}
