/*
 * Turns an EllipseArc record into an arc path. It builds a square bounding box around the record's
 * center, derives the start and sweep angles from two offset vectors, and appends the result,
 * styled with the state's current style, to the current graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EllipseArc;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.ShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class ArcCommand extends GraphicsCommand {
    public ArcCommand(EllipseArc arc) {
        super(arc);
    }

    @Override
    protected void apply() {
        EllipseArc ellipseArcRecord = TypeHelper.castAs(getCommand(), EllipseArc.class);
        // The square has side 2 * getRotation() and is centered on getCenter(); for example,
        // center (10, 10) and rotation 5 give x 5, y 5, width 10, height 10.
        Rectangle rect2 = new Rectangle((float) (
                ellipseArcRecord.getCenter().getX() - ellipseArcRecord.getRotation()),
                (float) (ellipseArcRecord.getCenter().getY() - ellipseArcRecord.getRotation()),
                (float) (2.0D * ellipseArcRecord.getRotation()),
                (float) (2.0D * ellipseArcRecord.getRotation()));
        // The start direction is the vector (getStartAngle(), getEndAngle()) from the center, and
        // the end direction is (getRadiusX(), getRadiusY()).
        PointF startPoint = new PointF((float) (
                ellipseArcRecord.getCenter().getX() + ellipseArcRecord.getStartAngle()),
                (float) (ellipseArcRecord.getCenter().getY() + ellipseArcRecord.getEndAngle()));
        PointF endPoint = new PointF((float) (
                ellipseArcRecord.getCenter().getX() + ellipseArcRecord.getRadiusX()),
                (float) (ellipseArcRecord.getCenter().getY() + ellipseArcRecord.getRadiusY()));
        double startAngle = Math.atan2(startPoint
                .getY() - ellipseArcRecord
                .getCenter().getY(), startPoint
                .getX() - ellipseArcRecord
                .getCenter().getX());
        // The sweep is the difference of the two atan2 angles; for example, start (1, 0) is 0 rad
        // and end (0, 1) is π/2, which gives a 90-degree sweep.
        double sweepAngle_ = Math.atan2(endPoint
                .getY() - ellipseArcRecord
                .getCenter().getY(), endPoint
                .getX() - ellipseArcRecord
                .getCenter().getX()) - startAngle;
        double sweepAngle;
        // Double.MIN_VALUE is the smallest positive double, so in practice only an exact zero
        // difference counts as identical directions and produces a full 360-degree arc.
        if (Math.abs(sweepAngle_) < Double.MIN_VALUE) {
            sweepAngle = 360.0D;
        } else {
            // The difference is brought into [-π, π] before conversion, and negative degrees are
            // then wrapped into [0, 360); for example, start (0, 1) and end (1, 0) give -π/2, then
            // -90, then 270.
            if (sweepAngle_ > Math.PI) {
                sweepAngle_ -= 2.0D * Math.PI;
            } else if (sweepAngle_ < -Math.PI) {
                sweepAngle_ += 2.0D * Math.PI;
            }
            sweepAngle = AngleConverter.toDegrees(sweepAngle_);
            if (sweepAngle < 0.0D)
                sweepAngle = 360.0D + sweepAngle;
        }
        startAngle = AngleConverter.toDegrees(startAngle);

        // Adjusting sweep angle
        if (sweepAngle < 1.0D)
            sweepAngle = 1.0D;

        PathObject obj2 = ShapeBuilder.fromRect(rect2.toBounds(), (float) startAngle, (float) sweepAngle);
        obj2.applyStyle(getContext().getCurrentStyle());
        // The path is appended to the state as an ApsNode through this cast.
        ApsNode obj4 = (ApsNode) obj2;
        getContext().appendNode(obj4);
    }
}
