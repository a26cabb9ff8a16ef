/*
 * Draws a circular arc through three points from a ThreePointArc record. It finds the circle's
 * center and radius, converts each point's direction from the center into degrees in [0, 360),
 * orders the start and end angles, and appends the styled arc path to the current graphics state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ThreePointArc;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.GeometryUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.ShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class ThreePointArcCommand extends GraphicsCommand {
    public ThreePointArcCommand(ThreePointArc threePointArcRecord) {
        super(threePointArcRecord);
    }

    @Override
    protected void apply() {
        ThreePointArc threePointArcRecord = TypeHelper.castAs(getCommand(), ThreePointArc.class);
        PointF startPoint = threePointArcRecord.getPoint1().toPointF();
        PointF endPoint = threePointArcRecord.getPoint2().toPointF();
        PointF midPoint = threePointArcRecord.getPoint3().toPointF();
        // The center is computed in double precision and then narrowed to float for the checks
        // that follow.
        PointF center = GeometryUtil.circumcenter(startPoint.toPointD(), endPoint.toPointD(), midPoint.toPointD()).toPointF();
        // A NaN or infinite center gives no usable circle, so the command returns without
        // appending anything.
        if (Single.isNaN(center.getX()) || Single.isNaN(center.getY()) ||
                Single.isInfinity(center.getX()) || Single.isInfinity(center.getY()))
            return;
        // The radius is the distance from the first point to the center.
        double radius = GeometryUtil.distance(startPoint.toPointD(), center.toPointD());
        Rectangle rect2 = new Rectangle((float) (center.getX() - radius), (float) (center
                .getY() - radius), (float) (2.0D * radius), (float) (2.0D * radius));
        double startAngle = Math.atan2(startPoint
                .getY() - center.getY(), startPoint
                .getX() - center.getX());
        // In this code endAngle is taken from getPoint3() and midAngle from getPoint2().
        double endAngle = Math.atan2(midPoint
                .getY() - center.getY(), midPoint
                .getX() - center.getX());
        double midAngle = Math.atan2(endPoint
                .getY() - center.getY(), endPoint
                .getX() - center.getX());
        // Each angle is wrapped into [0, 360); for example, atan2 giving -π/2 becomes -90, then
        // 270.
        startAngle = AngleConverter.toDegrees(startAngle);
        if (startAngle < 0.0D)
            startAngle = 360.0D + startAngle;
        endAngle = AngleConverter.toDegrees(endAngle);
        if (endAngle < 0.0D)
            endAngle = 360.0D + endAngle;
        midAngle = AngleConverter.toDegrees(midAngle);
        if (midAngle < 0.0D)
            midAngle = 360.0D + midAngle;
        boolean checkAngles = false;
        // When midAngle lies below startAngle, the start and end angles are swapped before the
        // sweep is measured.
        if (midAngle < startAngle) {
            checkAngles = true;
        } else if (midAngle > endAngle)
            checkAngles = (midAngle < endAngle);
        if (checkAngles) {
            double temp = startAngle;
            startAngle = endAngle;
            endAngle = temp;
        }
        // The sweep runs from start to end modulo 360; for example, start 350 and end 10 give
        // -340, which wraps to 20.
        double sweepAngle = endAngle - startAngle;
        if (sweepAngle < 0.0D)
            sweepAngle = 360.0D + sweepAngle;
        PathObject obj2 = ShapeBuilder.fromRect(rect2.toBounds(), (float) startAngle, (float) sweepAngle);
        obj2.applyStyle(getContext().getCurrentStyle());
        getContext().appendNode((ApsNode) obj2);
    }
}
