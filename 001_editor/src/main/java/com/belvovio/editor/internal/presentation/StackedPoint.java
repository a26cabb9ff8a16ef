/*
 * Chart point whose coordinates are not computed: both createPoint overloads throw
 * InvalidOperationException, and a size change is undone by restoring the previous size. arrange
 * draws the point as a rectangle at its current bounds, under a transform built from its original
 * bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class StackedPoint extends SeriesPoint {

    StackedPoint(ChartDataPointView ctx) {
        super(ctx);
    }

    @Override
    PointF2 createPoint() {
        throw new InvalidOperationException();
    }

    @Override
    PointF2 createPoint(DataLabelLayout3 label) {
        throw new InvalidOperationException();
    }

    @Override
    protected void onSizeChanged(SizeF2 prevSize) {
        // Writing the previous width and height back keeps the size as it was before the change.
        setWidth(prevSize.getWidth());
        setHeight(prevSize.getHeight());
    }

    @Override
    protected void arrange() {
        // A zero width or height draws nothing.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        ChartLayout layout = getGraphics().getState().getLayout();
        RectangleF2 oldRect = new RectangleF2(getOriginal().getX(), getOriginal().getY(), getOriginal().getWidth(), getOriginal().getHeight());
        PathTransformState s = new PathTransformState(layout);
        s.setTransform(oldRect.copyRect());

        // restore runs in finally, so the transform state is reset even if addRectangle throws.
        try {
            RectangleF2 rr = new RectangleF2(getX(), getY(), getWidth(), getHeight());
            getGraphics().addRectangle(rr.copyRect());
        } finally {
            s.restore();
        }
    }

}
