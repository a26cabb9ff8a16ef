/*
 * Builds an arc path from an ArcSegment record with the same box and angle geometry as ArcCommand,
 * centered on getPoint() instead of a center point. It then chooses the path builder from the
 * record's flags and appends the styled result to the current graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ArcSegment;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.ShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class EllipseCommand extends GraphicsCommand {
    public EllipseCommand(ArcSegment arcSegment) {
        super(arcSegment);
    }

    @Override
    protected void apply() {
        ArcSegment ellipseArcRecord = TypeHelper.castAs(getCommand(), ArcSegment.class);
        // The square has side 2 * getRotation() around getPoint(); for example, point (0, 0) and
        // rotation 3 give x -3, y -3, width 6, height 6.
        Rectangle rect2 = new Rectangle((float) (
                ellipseArcRecord.getPoint().getX() - ellipseArcRecord.getRotation()),
                (float) (ellipseArcRecord.getPoint().getY() - ellipseArcRecord.getRotation()),
                (float) (2.0D * ellipseArcRecord.getRotation()),
                (float) (2.0D * ellipseArcRecord.getRotation()));
        // The direction vectors run from the point: (getStartAngle(), getEndAngle()) for the start
        // and (getRadiusX(), getRadiusY()) for the end.
        PointF startPoint = new PointF((float) (
                ellipseArcRecord.getPoint().getX() + ellipseArcRecord.getStartAngle()),
                (float) (ellipseArcRecord.getPoint().getY() + ellipseArcRecord.getEndAngle()));
        PointF endPoint = new PointF((float) (
                ellipseArcRecord.getPoint().getX() + ellipseArcRecord.getRadiusX()),
                (float) (ellipseArcRecord.getPoint().getY() + ellipseArcRecord.getRadiusY()));
        double startAngle = Math.atan2(startPoint
                .getY() - ellipseArcRecord
                .getPoint().getY(), startPoint
                .getX() - ellipseArcRecord
                .getPoint().getX());
        double sweepAngle_ = Math.atan2(endPoint
                .getY() - ellipseArcRecord
                .getPoint().getY(), endPoint
                .getX() - ellipseArcRecord
                .getPoint().getX()) - startAngle;
        double sweepAngle;
        // In practice only an exact zero difference falls below Double.MIN_VALUE, and that case
        // produces a full 360-degree sweep.
        if (MathUtil.abs(sweepAngle_) < Double.MIN_VALUE) {
            sweepAngle = 360.0D;
        } else {
            // The difference is normalised into [-π, π], converted to degrees, and wrapped into
            // [0, 360) if negative; for example, start 3π/4 and end -3π/4 differ by -3π/2, which
            // becomes π/2, that is 90 degrees.
            if (sweepAngle_ > Math.PI) {
                sweepAngle_ -= 2.0D * Math.PI;
            } else if (sweepAngle_ < -Math.PI) {
                sweepAngle_ += 2.0D * Math.PI;
            }
            sweepAngle = AngleConverter.toDegrees(sweepAngle_);
            if (sweepAngle < 0.0D)
                sweepAngle = 360.0D + sweepAngle;
        }
        // Unlike ArcCommand, there is no 1-degree minimum on the sweep here, so very small sweeps
        // are passed through unchanged.
        startAngle = AngleConverter.toDegrees(startAngle);

        PathObject obj2 = null;
        // Flag 0 builds the path with fromRectWithCorners and flag 1 with fromPointWithSize, and
        // both receive the same bounds and angles.
        if (ellipseArcRecord.getFlags() == 0) {
            obj2 = ShapeBuilder.fromRectWithCorners(rect2.toBounds(), (float) startAngle, (float) sweepAngle);
        } else if (ellipseArcRecord.getFlags() == 1)
            obj2 = ShapeBuilder.fromPointWithSize(rect2.toBounds(), (float) startAngle, (float) sweepAngle);

        getContext().attachStyles(obj2);
        ApsNode obj4 = (ApsNode) obj2;
        getContext().appendNode(obj4);
    }
}
