/*
 * Turns two points around an ellipse's bounding box into a start angle and a sweep, both in
 * degrees and measured from the box centre. computeArc sends the arc to one of two places. When
 * the context has a clip path, the arc is added to that path and point2 is passed to
 * setColorSpace. Otherwise the arc goes to the subclass's applyArc, but only if a pen is set, and
 * point2 is then passed to setSurface.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class AbstractArcVisitor extends ChoiceHandler {
    protected AbstractArcVisitor(HandlerVisitor handler) {
        super(handler);
    }

    protected final void computeArc(Vector2 point1, Vector2 point2, Rectangle2 box, DeviceContext context) {
        PointF2 center = new PointF2(box.getLocation().getX() + box.getWidth() / 2, box.getLocation().getY() + box.getHeight() / 2);
        // Each angle is the atan2 of the x offset and then the y offset from the box centre,
        // converted from radians to degrees by multiplying by 180/PI.
        float angle1 = (float) (MathHelper.atan2(point1.getX() - center.getX(), point1.getY() - center.getY()) * (180 / Math.PI));
        float angle2 = (float) (MathHelper.atan2(point2.getX() - center.getX(), point2.getY() - center.getY()) * (180 / Math.PI));
        // A negative start angle is wrapped into 0..360, so -30 becomes 330.
        angle1 = angle1 < 0 ? (360 + angle1) : angle1;
        // The end angle is wrapped the same way before the subtraction, so the sweep can still be
        // negative: a start of 330 and an end of 30 give -300.
        float size = (angle2 < 0 ? (360 + angle2) : angle2) - angle1;
        // Unless getCharExtra is 2, the start is moved back 90 degrees and a negative sweep is
        // wrapped, so -300 becomes 60. When it is 2, the sweep keeps its sign.
        if (context.getCharExtra() != 2) {
            angle1 -= 90;
            size = size < 0 ? (360 + size) : size;
        }

        if (context.hasClipPath()) {
            context.getClipPath().addArc(box.getBounds(), angle1, size);
            context.setColorSpace(point2.getPoint());
        } else {
            // With no pen, nothing is drawn, but setSurface below still receives the end point.
            if (context.getPen() != null) {
                applyArc(box.getBounds(), angle1, size, context);
            }

            context.setSurface(point2.getPoint());
        }
    }

    /**
     * @param startAngle the start angle
     * @param sweepAngle the sweep angle
     */
    protected abstract void applyArc(Rectangle2 instance, float startAngle, float sweepAngle, DeviceContext context);
}
