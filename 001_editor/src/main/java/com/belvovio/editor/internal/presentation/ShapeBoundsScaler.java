/*
 * Maps a location into slide space. The constructor stores the shape's location and a per-axis
 * scale taken from the slide size, and getScaledBounds multiplies the converted point by that
 * scale before adding the stored location.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

class ShapeBoundsScaler {
    public ShapeBoundsScaler(IShape parent) {
        GeometryHelper.getShapeLocation(parent).copyTo(shapeBounds);
        GeometryHelper.getCoordinateLocation(((SlideSize) parent.getPresentation().getSlideSize()).w9().toPointF())
                .copyTo(slideScale);
    }

    public final PointF3 shapeBounds = new PointF3();
    public final PointF3 slideScale = new PointF3();

    public final PointF3 getScaledBounds(PointF location) {
        PointF3 l = GeometryHelper.getCoordinateLocation(location.copy()).copy();
        l.x *= slideScale.x;
        l.y *= slideScale.y;
        return PointF3.add(shapeBounds, l);
    }
}
