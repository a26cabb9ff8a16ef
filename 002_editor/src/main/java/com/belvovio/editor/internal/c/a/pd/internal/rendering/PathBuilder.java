package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.CubicBezier2D;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Represents an object that transforms sets of movements to render
 * instructions.
 */
@DocReference("T:Aspose.Web.Sandbox.Rendering.PathHelper")
@ApiType
public class PathBuilder {

    /**
     * Every drawing call is forwarded to this device. The builder itself keeps only the cursor
     * position.
     */
    @DocReference("F:Aspose.Web.Sandbox.Rendering.PathHelper.device")
    @ApiField
    private RenderingDevice device;
    @DocReference("F:Aspose.Web.Sandbox.Rendering.PathHelper.location")
    @ApiField
    private PointF2 location;

    /**
     * Private, so instances come only from getInstance. The cursor starts at a default-constructed
     * point, so relative calls made before the first moveTo or lineTo resolve against that point.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.#ctor(IDevice)")
    @ApiField
    private PathBuilder(RenderingDevice device) {
        this.location = new PointF2();
        this.device = device;
    }

    /**
     * Paints the cubic bezier curve to current and subsequent cursor
     * positions.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierTo(CubicBezier2D)")
    public final PathBuilder cubicBezierTo(CubicBezier2D bezierCurve) {
        // point1 is the start, point2 and point3 are the control points, and point4 is the end.
        return cubicBezierTo(bezierCurve.point1.x, bezierCurve.point1.y, bezierCurve.point2.x, bezierCurve.point2.y, bezierCurve.point3.x, bezierCurve.point3.y, bezierCurve.point4.x, bezierCurve.point4.y);
    }

    /**
     * Paints the cubic bezier curve to current and subsequent cursor positions.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierTo(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
    public final PathBuilder cubicBezierTo(LayoutUnit x1, LayoutUnit y1, LayoutUnit x2, LayoutUnit y2, LayoutUnit x3, LayoutUnit y3, LayoutUnit x4, LayoutUnit y4) {
        return cubicBezierTo(LayoutUnit.toFloat(x1), LayoutUnit.toFloat(y1), LayoutUnit.toFloat(x2), LayoutUnit.toFloat(y2), LayoutUnit.toFloat(x3), LayoutUnit.toFloat(y3), LayoutUnit.toFloat(x4), LayoutUnit.toFloat(y4));
    }

    /**
     * Paints the cubic bezier curve to current and subsequent cursor positions.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierTo(float,float,float,float,float,float,float,float)")
    public final PathBuilder cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        if (PointF2.isEqual(location, new PointF2(x1, y1))) {
            device.moveTo(new PointF2(x1, y1));
        }

        device.cubicBezierTo(new PointF2(x2, y2), new PointF2(x3, y3), new PointF2(x4, y4));
        // The cursor moves to the end point, so a following relative call continues from the
        // curve's end.
        location = new PointF2(x4, y4);

        return this;
    }

    /**
     * Scalar painting of the cubic bezier curve to current and subsequent cursor positions as a relative offset.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierToRelative(LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit)")
    public final PathBuilder cubicBezierToRelative(LayoutUnit x1, LayoutUnit y1, LayoutUnit x2, LayoutUnit y2, LayoutUnit x3, LayoutUnit y3, LayoutUnit x4, LayoutUnit y4) {
        return cubicBezierToRelative(LayoutUnit.toFloat(x1), LayoutUnit.toFloat(y1), LayoutUnit.toFloat(x2), LayoutUnit.toFloat(y2), LayoutUnit.toFloat(x3), LayoutUnit.toFloat(y3), LayoutUnit.toFloat(x4), LayoutUnit.toFloat(y4));
    }

    /**
     * Scalar painting of the cubic bezier curve to current and subsequent cursor positions.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierToRelative(float,float,float,float,float,float)")
    public final PathBuilder cubicBezierToRelative(float x1, float y1, float x2, float y2, float x3, float y3) {
        // The start is the current cursor, and each offset is measured from that same cursor, not
        // from the previous point. With the cursor at (10,5), offsets (2,3), (4,3) and (6,0) give
        // control points (12,8) and (14,8) and end point (16,5).
        return cubicBezierTo(location.getX(), location.getY(), location.getX() + x1, location.getY() + y1, location.getX() + x2, location.getY() + y2, location.getX() + x3, location.getY() + y3);
    }

    /**
     * Scalar painting of the cubic bezier curve to current and subsequent cursor positions as a relative offset.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.CubicBezierToRelative(float,float,float,float,float,float,float,float)")
    public final PathBuilder cubicBezierToRelative(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Unlike the six-argument form, the start point is offset too. Passing 0,0 for x1,y1
        // starts the curve at the cursor.
        return cubicBezierTo(location.getX() + x1, location.getY() + y1, location.getX() + x2, location.getY() + y2, location.getX() + x3, location.getY() + y3, location.getX() + x4, location.getY() + y4);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.GetInstance(IDevice)")
    public static PathBuilder getInstance(RenderingDevice device) {
        // Each call returns a new builder with its own cursor, so several builders on one device
        // do not share a position.
        return new PathBuilder(device);
    }

    /**
     * Paints line from current cursor position to provided destination
     * point.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.LineTo(LayoutUnit,LayoutUnit)")
    public final PathBuilder lineTo(LayoutUnit x, LayoutUnit y) {
        return lineTo(LayoutUnit.toFloat(x), LayoutUnit.toFloat(y));
    }

    /**
     * Paints line from current cursor position to provided destination
     * point.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.LineTo(float,float)")
    public final PathBuilder lineTo(float x, float y) {
        // The cursor becomes the destination, so chained relative calls start from here.
        location = new PointF2(x, y);
        device.lineTo(location.copy());
        return this;
    }

    /**
     * Paints line from current cursor position to provided destination
     * point as a relative offset.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.LineToRelative(float,float)")
    public final PathBuilder lineToRelative(float x, float y) {
        // Offsets are taken from the cursor. With the cursor at (10,5), lineToRelative(3,-2) draws
        // to (13,3).
        return lineTo(location.getX() + x, location.getY() + y);
    }

    /**
     * Depicts movement of the cursor to given destination.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.MoveTo(LayoutUnit,LayoutUnit)")
    public final PathBuilder moveTo(LayoutUnit x, LayoutUnit y) {
        return moveTo(LayoutUnit.toFloat(x), LayoutUnit.toFloat(y));
    }

    /**
     * Depicts movement of the cursor to given destination.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.MoveTo(float,float)")
    public final PathBuilder moveTo(float x, float y) {
        // Records the destination as the cursor for later relative calls.
        location = new PointF2(x, y);
        device.moveTo(location.copy());
        return this;
    }

    /**
     * Depicts movement of the cursor by the given offset from the current position.
     */
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.PathHelper.MoveToRelative(PointF)")
    public final PathBuilder moveToRelative(PointF2 offset) {
        // Only the offset's coordinates are read. The offset point itself is not kept.
        return moveTo(location.getX() + offset.getX(), location.getY() + offset.getY());
    }
}
