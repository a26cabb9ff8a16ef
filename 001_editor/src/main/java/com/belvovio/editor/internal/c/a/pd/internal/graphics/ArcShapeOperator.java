/*
 * Builds a circular arc from a three-point curve command and adds it to the drawing context. It
 * finds the circle through the start, middle and end points, then takes the square that bounds
 * that circle. The start and end angles, in degrees, become a start angle and a sweep. The curve's
 * flags pick one of two ShapeBuilder factories. Styles are attached to the arc before it is
 * appended.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CurveTo3;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.GeometryUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers2.ShapeBuilder;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.AngleUtil;

/**
 * The ArcShapeOperator class.
 */
public class ArcShapeOperator extends GraphicsCommand {
    /**
     * Initializes a new instance of the ArcShapeOperator type.
     *
     * @param curveTo3 The curve to.
     */
    public ArcShapeOperator(CurveTo3 curveTo3) {
        super(curveTo3);
    }

    /**
     * Applies this operation.
     */
    @Override
    protected void apply() {
        CurveTo3 curve = TypeHelper.as(this.getCommand(), CurveTo3.class);
        PointF2 startPoint = curve.getPoint1().getPoint();
        PointF2 middlePoint = curve.getPoint2().getPoint();
        PointF2 endPoint = curve.getPoint3().getPoint();
        // Center of the circle passing through the three points.
        PointF2 toPoint = GeometryUtil.circumcenter(startPoint.getPoint(), middlePoint.getPoint(), endPoint.getPoint()).getPoint();
        // A NaN coordinate means no centre was found, so the command adds nothing to the context.
        if (Single.isNaN(toPoint.getX()) || Single.isNaN(toPoint.getY())) {
            return;
        }

        // The radius is measured to the start point, and the bounding square is centred on the
        // circle's centre; for example, centre (10,10) and start (13,14) give r = 5 and the
        // rectangle (5, 5, 10, 10).
        double sr = GeometryUtil.distance(startPoint.getPoint(), toPoint.getPoint());
        Rectangle2 ellipse = new Rectangle2((float) (toPoint.getX() - sr), (float) (toPoint.getY() - sr), (float) (2 * sr), (float) (2 * sr));
        // atan2 returns radians in (-π, π]; after conversion, each negative angle is shifted into
        // [0, 360), so -90° becomes 270°.
        double sratio = Math.atan2(startPoint.getY() - toPoint.getY(), startPoint.getX() - toPoint.getX());
        double eratio = Math.atan2(endPoint.getY() - toPoint.getY(), endPoint.getX() - toPoint.getX());
        double mratio = Math.atan2(middlePoint.getY() - toPoint.getY(), middlePoint.getX() - toPoint.getX());
        double startAngle = AngleUtil.toDegrees(sratio);
        if (startAngle < 0) {
            startAngle = 360 + startAngle;
        }
        double endAngle = AngleUtil.toDegrees(eratio);
        if (endAngle < 0) {
            endAngle = 360 + endAngle;
        }
        double middleRatio = AngleUtil.toDegrees(mratio);
        if (middleRatio < 0) {
            middleRatio = 360 + middleRatio;
        }
        boolean isReversed = false;
        // A middle angle below the start angle swaps the start and end angles below.
        if (middleRatio < startAngle) {
            isReversed = true;
        } else if ((middleRatio > endAngle) && (middleRatio < endAngle)) {
            isReversed = true;
        }

        if (isReversed) {
            double temp = startAngle;
            startAngle = endAngle;
            endAngle = temp;
        }

        // A negative difference is wrapped by 360; for example, start 300 and end 30 give -270,
        // which becomes a sweep of 90.
        double sweepAngle = endAngle - startAngle;
        if (sweepAngle < 0) {
            sweepAngle = 360 + sweepAngle;
        }

        PathObject arc = null;
        // Flag values other than 0 or 1 leave arc null, and it is passed on as is.
        if (curve.getFlags() == 0) {
            arc = ShapeBuilder.fromRectWithCorners(ellipse.toRectangle(), (float) startAngle, (float) sweepAngle);
        } else if (curve.getFlags() == 1) {
            arc = ShapeBuilder.fromPointWithSize(ellipse.toRectangle(), (float) startAngle, (float) sweepAngle);
        }

        this.getContext().attachStyles(arc);
        this.getContext().appendNode(arc);
    }
}
