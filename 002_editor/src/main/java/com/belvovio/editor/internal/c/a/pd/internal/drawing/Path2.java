/*
 * Wraps a GraphicsPath2 and hands every DrawingPath call straight to it, so all geometry and
 * figure state lives in that one wrapped object and Path2 keeps none of its own. Most overloads
 * pass their arguments through unchanged. Point2 and PointF2 arguments are first turned into their
 * native form with toNative(), and a DrawingMatrix is turned into a native matrix through
 * NativeDrawingConverter. Read-only queries such as the fill mode, points, types, count and bounds
 * return whatever the wrapped path reports at the moment of the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.utils.NativeDrawingConverter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

@ApiType
@DocReference(value = "T:Aspose.Web.Drawing.DrPath")
public class Path2 implements DrawingPath {

    /**
     * The single backing path that every member reads from or writes to; it is final, so one Path2
     * stays bound to the same native path for its whole life.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Web.Drawing.DrPath.native")
    private final GraphicsPath2 path;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPath.FillMode")
    public final int getFillMode() {
        return path.getFillMode();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPath.FillMode")
    public final void setFillMode(final int value) {
        path.setFillMode(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPath.PathPoints")
    public final PointF2[] getPathPoints() {
        return path.getPathPoints();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPath.PathTypes")
    public final byte[] getPathTypes() {
        return path.getPathTypes();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPath.PointCount")
    public final int getPointCount() {
        return path.getPointCount();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.#ctor()")
    public Path2() {
        // The no-argument constructor creates a new, empty native path, so that path is reachable
        // only through this wrapper.
        this(new GraphicsPath2());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.#ctor(GraphicsPath)")
    public Path2(GraphicsPath2 native_path) {
        // The given path is stored by reference, not copied, so figures added here and through any
        // other holder of native_path land in the same object; nothing is checked here, so a null
        // path shows up only when a member is first called.
        this.path = native_path;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddBezier(Point,Point,Point,Point)")
    public final void addBezier(Point2 point1, Point2 point2, Point2 point3, Point2 point4) {
        // Each integer point is converted with toNative() in argument order before the call, so
        // point1 stays the start, point2 and point3 the two middle points and point4 the end.
        path.addBezier(point1.toNative(), point2.toNative(), point3.toNative(), point4.toNative());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddBezier(PointF,PointF,PointF,PointF)")
    public final void addBezier(PointF2 point1, PointF2 point2, PointF2 point3, PointF2 point4) {
        // Same as the integer-point overload but for float points; any null point fails on its
        // toNative() call before the native path is touched.
        path.addBezier(point1.toNative(), point2.toNative(), point3.toNative(), point4.toNative());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddBezier(float,float,float,float,float,float,float,float)")
    public final void addBezier(float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8) {
        // The raw coordinate overloads skip any conversion and pass all eight values to the native
        // path in the order given, as four x,y pairs.
        path.addBezier(f, f2, f3, f4, f5, f6, f7, f8);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddBezier(int,int,int,int,int,int,int,int)")
    public final void addBezier(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        path.addBezier(i, i2, i3, i4, i5, i6, i7, i8);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddEllipse(float,float,float,float)")
    public final void addEllipse(float f, float f2, float f3, float f4) {
        // The four floats are forwarded unchanged and in order; this wrapper does no check on
        // their range.
        path.addEllipse(f, f2, f3, f4);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddLine(Point,Point)")
    public final void addLine(Point2 point1, Point2 point2) {
        // Both endpoints go through toNative() before being handed to the native path as one
        // segment.
        path.addLine(point1.toNative(), point2.toNative());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddLine(PointF,PointF)")
    public final void addLine(PointF2 point1, PointF2 point2) {
        path.addLine(point1.toNative(), point2.toNative());
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddLine(float,float,float,float)")
    public final void addLine(float f, float f2, float f3, float f4) {
        // Raw float coordinates, forwarded as two x,y pairs with no conversion.
        path.addLine(f, f2, f3, f4);

    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.AddLine(int,int,int,int)")
    public final void addLine(int i, int i2, int i3, int i4) {
        path.addLine(i, i2, i3, i4);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.CloseAllFigures()")
    public final void closeAllFigures() {
        // Figure boundaries are kept entirely by the native path; this wrapper records nothing
        // about open or closed figures.
        path.closeAllFigures();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.CloseFigure()")
    public final void closeFigure() {
        path.closeFigure();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.Dispose()")
    public final void dispose() {
        // Only the native path is released; the final field keeps its reference, so what later
        // calls on this wrapper do depends on the native path after dispose.
        path.dispose();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.GetBounds()")
    public final RectangleF2 getBounds()

    {
        // The native path already returns a RectangleF2, so the bounds pass through with no
        // conversion.
        return path.getBounds();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.StartFigure()")
    public final void startFigure() {
        path.startFigure();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPath.Transform(IDrMatrix)")
    public final void transform(DrawingMatrix value)

    {
        // The matrix is converted to the native form first, and the native path then changes its
        // own points in place rather than returning a new path.
        path.transform(NativeDrawingConverter.toNativeMatrix(value));
    }
}
