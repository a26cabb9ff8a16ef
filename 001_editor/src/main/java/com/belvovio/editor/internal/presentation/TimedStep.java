/*
 * Draws one chart data point as a timed step, passing the start time and the point's value to the
 * base range. apply draws into the target's current bounds, trying a 3D shape first and falling
 * back to a 2D fill and shape. reset draws a gradient, but only while the step is active.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class TimedStep extends RangedValue {

    private final ChartDataPointView point;

    public TimedStep(ChartDataPointView p, double startingTime) {
        super(startingTime, p.getValue12());
        this.point = p;
    }

    @Override
    protected void apply() {
        RectangleF2 pos = this.getTarget().getBounds();
        // When draw3DShape returns false, the 2D path runs, and the shape is drawn after the fill
        // so it is painted over it.
        if (!this.point.draw3DShape(pos.getRectangle())) {
            this.point.drawFill(pos.getRectangle());
            this.point.drawShape(pos.getRectangle());
        }
    }

    @Override
    void reset() {
        if (!isActive()) {
            return;
        }

        RectangleF2 pos = this.getTarget().getBounds();
        this.point.drawGradient(pos.getRectangle());
    }
}
