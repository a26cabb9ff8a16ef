/*
 * Draws one chart data point as a filled area. A state change copies the event's width and height
 * into the point's size, while size and position events are ignored, and both createPoint
 * overloads report the point's centre. activate skips missing values and fill type 0. Otherwise it
 * sets the series render target's transform from the parent's absolute bounds. It then either
 * draws effects through a rectangular path of the point's own bounds when the bubble size is
 * positive, or draws a black rectangle. Finally it restores the transform state.
 */
package com.belvovio.editor.internal.presentation;

class FillRenderer extends SeriesPoint {
    public FillRenderer(ChartDataPointView point) {
        super(point);
    }

    @Override
    protected void onStateChanged(TextEvent stateChange) {
        setWidth(stateChange.getWidth());
        setHeight(stateChange.getHeight());
    }

    @Override
    protected void onSizeChanged(TextEvent stateChange) {
    }

    @Override
    protected void onPositionChanged(TextEvent stateChange) {
    }

    @Override
    com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 createPoint() {
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(getCenter().getX(), getCenter().getY());
    }

    @Override
    com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 createPoint(DataLabelLayout3 layout) {
        // The layout argument is not read, so the result matches the no-argument overload.
        return new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(getCenter().getX(), getCenter().getY());
    }

    @Override
    protected void activate() {
        // Returning here, before the PathTransformState is created, leaves nothing to restore.
        if (getChartModel().isMissingValue() || getChartModel().getDataPoint().getFormat().getFill().getFillType() == 0) {
            return;
        }
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 parentBounds = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(getParent().getAbsoluteX(), getParent().getAbsoluteY(), getParent().getBoundsWidth(), getParent().getBoundsHeight());
        PathTransformState transformState = new PathTransformState(getChartModel().getSeries().getRenderTarget());
        transformState.setTransform(parentBounds.copyRect());
        com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 clipPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
        clipPath.addRectangle(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(getAbsoluteX(), getAbsoluteY(), getBoundsWidth(), getBoundsHeight()));
        if (getChartModel().getBubbleSize() > (double) 0) {
            getChartModel().drawEffectsWithLine(clipPath);
            // drawEffects is the fallback, used only when draw3D returns false.
            if (!getChartModel().draw3D(clipPath)) {
                getChartModel().drawEffects(clipPath);
            }
        } else {
            // The rectangle starts at (0, 0) with the point's own width and height, outlined with
            // a zero-width black line and filled black.
            getChartModel().getSeries().getRenderTarget().getCanvas().drawRectangle(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(0.0f, 0.0f, getBoundsWidth(), getBoundsHeight()), new LineStyle2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.ArgbConstants.getBlack(), 0.0f), new ShapeFill(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.getDefault().getBlack()));
        }
        // Undoes the state set through transformState; it is reached only when none of the drawing
        // calls above throws.
        transformState.restore();
    }


}
