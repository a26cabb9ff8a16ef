/*
 * Converts values between points and pixels by wrapping each number in a Unit built from the
 * source unit and reading it back in the target unit, casting the result to float.
 * Pixels-to-points has float, point and rectangle forms, while points-to-pixels has float and
 * rectangle forms only. Rectangles are rebuilt from their four converted edges, so the new width
 * and height follow from the converted left, top, right and bottom.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.util;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * The svg type conversion util class.
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.Dom.Svg.Util.TypeConversionUtils")
public class TypeConversionUtils {

    /**
     * Pt to px.
     *
     * @param rectPt The rectangle PT.
     * @return The rectangle PX.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.TypeConversionUtils.PtToPx(RectangleF)")
    public static RectangleF2 ptToPx(RectangleF2 rectPt) {
        // from points
        return RectangleF2.fromLeftTopRightBottom(
                (float) Unit.fromPoints(rectPt.getLeft()).getValue(UnitType.Px),
                (float) Unit.fromPoints(rectPt.getTop()).getValue(UnitType.Px),
                (float) Unit.fromPoints(rectPt.getRight()).getValue(UnitType.Px),
                (float) Unit.fromPoints(rectPt.getBottom()).getValue(UnitType.Px));
    }

    /**
     * Pt to px.
     *
     * @param pt The point.
     * @return The pixels.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.TypeConversionUtils.PtToPx(float)")
    public static float ptToPx(float pt) {
        // Single-value form of the conversion that the rectangle overload applies to each edge
        // separately.
        return (float) Unit.fromPoints(pt).getValue(UnitType.Px);
    }

    /**
     * Converts X and Y independently through Unit.fromPixels and reads each back in points, giving
     * the same numbers as two separate pxToPt(float) calls.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.TypeConversionUtils.PxToPt(PointF)")
    public static PointF2 pxToPt(PointF2 pointPx) {
        // from pixels
        return new PointF2(
                (float) Unit.fromPixels(pointPx.getX()).getValue(UnitType.Pt),
                (float) Unit.fromPixels(pointPx.getY()).getValue(UnitType.Pt));
    }

    /**
     * Px to Pt.
     *
     * @param rectPx The pixels.
     * @return The pt
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.TypeConversionUtils.PxToPt(RectangleF)")
    public static RectangleF2 pxToPt(RectangleF2 rectPx) {
        // from pixels
        return RectangleF2.fromLeftTopRightBottom(
                (float) Unit.fromPixels(rectPx.getLeft()).getValue(UnitType.Pt),
                (float) Unit.fromPixels(rectPx.getTop()).getValue(UnitType.Pt),
                (float) Unit.fromPixels(rectPx.getRight()).getValue(UnitType.Pt),
                (float) Unit.fromPixels(rectPx.getBottom()).getValue(UnitType.Pt));
    }

    /**
     * Px to Pt.
     *
     * @param px The pixels.
     * @return The PT.
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Util.TypeConversionUtils.PxToPt(float)")
    public static float pxToPt(float px) {
        // Inverse direction of ptToPx(float); a value sent there and back can differ slightly,
        // because each step is narrowed to float.
        return (float) Unit.fromPixels(px).getValue(UnitType.Pt);
    }
}
