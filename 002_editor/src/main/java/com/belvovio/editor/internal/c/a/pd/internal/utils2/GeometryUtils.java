/*
 * Stateless static helpers for 2D drawing geometry, each of which depends only on its arguments.
 * One builds a matrix that stretches one rectangle onto another. Another elevates a quadratic
 * Bézier segment to the two inner control points of an equivalent cubic. A third maps a rectangle
 * through a matrix and returns normalized left, top, right and bottom bounds. Two precision
 * constants are also exposed as public fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils2;

import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.globalization.MathHelper;

@ApiStatic
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Utils.GeometryUtils")
public class GeometryUtils {
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.GeometryUtils.CreateStretchMatrix(IDrawingFactory,RectangleF,RectangleF)")
    public static DrawingMatrix createStretchMatrix(DrawingFactory context, RectangleF2 inputRect, RectangleF2 outputRect) {
        // The three steps centre the input rectangle on the origin, scale it by the
        // output-to-input size ratios, and move it to the output centre. For input 0,0,10,10 and
        // output 100,100,20,40, the arguments are translate -5,-5, then scale 2,4, then translate
        // 110,120. An input width or height of zero gives an infinite or NaN scale factor, not an
        // exception, because the division is in float.
        final DrawingMatrix mtx = context.createMatrix();

        mtx.translate(-(inputRect.getX() + inputRect.getWidth() / 2), -(inputRect.getY() + inputRect.getHeight() / 2));
        mtx.scale(outputRect.getWidth() / inputRect.getWidth(), outputRect.getHeight() / inputRect.getHeight(), 1);
        mtx.translate(outputRect.getX() + outputRect.getWidth() / 2, outputRect.getY() + outputRect.getHeight() / 2, 1);

        return mtx;
    }

    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.GeometryUtils.QuadraticToCubic(PointF,PointF,PointF)")
    public static PointF2[] quadraticToCubic(PointF2 pt0, PointF2 pt1, PointF2 pt2) {
        // Degree elevation keeps pt0 and pt2 as the cubic's end points, so only the two inner
        // points are returned, at one third and two thirds of the way. For pt0 0,0, pt1 3,3 and
        // pt2 6,0, this gives 2,2 and 4,2.
        final PointF2[] newControlPoints = new PointF2[2];

        //Compute bezier control points.
        newControlPoints[0] = new PointF2(
                (0.33333333f * pt0.getX()) + (0.66666667f * pt1.getX()),
                (0.33333333f * pt0.getY()) + (0.66666667f * pt1.getY()));

        newControlPoints[1] = new PointF2(
                (0.66666667f * pt1.getX()) + (0.33333333f * pt2.getX()),
                (0.66666667f * pt1.getY()) + (0.33333333f * pt2.getY()));

        return newControlPoints;
    }

    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.GeometryUtils.Transform(RectangleF,Matrix)")
    public static RectangleF2 transform(RectangleF2 rect, Matrix2 matrix) {
        // Only the top-left and bottom-right corners are mapped. Under a rotation, the result
        // spans these two transformed corners, not all four.
        final PointF2[] points = {
                rect.getTopLeft(),
                new PointF2(rect.getRight(), rect.getBottom())
        };

        // The array is read back after this call, so transformPoints writes the mapped coordinates
        // into it in place.
        matrix.transformPoints(points);
        // Taking min and max of each axis keeps the result normalized when the matrix flips an
        // axis. For example, a mirror that sends x 0 and 10 to 0 and -10 still yields left -10 and
        // right 0.
        return RectangleF2.fromLTRB(MathHelper.min(points[0].getX(), points[1].getX()), MathHelper.min(points[0].getY(), points[1].getY()), MathHelper.max(points[0].getX(), points[1].getX()), MathHelper.max(points[0].getY(), points[1].getY()));
    }

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Utils.GeometryUtils.InterpolationPrecision")
    public static final float interpolationPrecision = .001f;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.Utils.GeometryUtils.LineInterpolationPrecision")
    public static final double lineInterpolationPrecision = .05;
}
