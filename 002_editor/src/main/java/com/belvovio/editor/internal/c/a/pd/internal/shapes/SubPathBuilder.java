/*
 * Turns path commands into a list of subpaths made of Bezier segments. moveTo starts a new subpath
 * and stores the previous one; lineTo and closePath add straight segments through addSegment, and
 * cubicBezierTo adds a curved one. Points are tracked in mutable fields: currentPoint is the
 * target of the command and prevPoint the end of the last segment, and each segment receives
 * copies of them. moveTo must come first, since the other commands and getSubPathList use
 * currentSubPath, which stays null until then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.pathbuilders.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.subpaths.BezierSegment;
import com.belvovio.editor.internal.c.a.pd.internal.subpaths.SubPath;

@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder")
public class SubPathBuilder extends PathBuilder {
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._currentPoint")
    private PointF2 currentPoint = new PointF2();
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._currentSubPath")
    private SubPath currentSubPath;
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._isPathStart")
    private boolean isPathStart = true;
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._isSubPathStart")
    private boolean isSubPathStart = true;
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._prevPoint")
    private PointF2 prevPoint = new PointF2();
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._subPathStart")
    private PointF2 subPathStart = PointF2.EMPTY.copy();
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder._subPaths")
    private final List<SubPath> subPaths = new List<>();

    /**
     * Adds a segment from prevPoint to currentPoint whose control point 1 equals the end and
     * control point 2 the start, so the curve is a straight line; afterwards prevPoint equals
     * currentPoint so the next segment starts here.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.AddSegment()")
    public final void addSegment() {
        BezierSegment segment = new BezierSegment();

        segment.setEndPoint(currentPoint.copy());
        segment.setStartPoint(prevPoint.copy());
        segment.setControlPoint1(currentPoint.copy());
        segment.setControlPoint2(prevPoint.copy());

        currentSubPath.getSegments().addItem(segment);
        currentPoint.copyTo(prevPoint);
    }

    @Override
    @ApiMethod
	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.ClosePath()")
    protected void closePath() {
        // Moving back to the subpath start makes the final segment run from the last point to the
        // start, e.g. moveTo(0,0), lineTo(10,0), closePath adds a segment from (10,0) to (0,0).
        currentPoint.setX(subPathStart.getX());
        currentPoint.setY(subPathStart.getY());
        currentSubPath.setEndPoint(currentPoint.copy());
        currentSubPath.setClosed(true);
        addSegment();
    }

    @Override
    @ApiMethod
	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.CubicBezierTo(PointF,PointF,PointF)")
    protected void cubicBezierTo(PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        // currentPoint is updated first so that prevPoint takes the curve's end at the close of
        // this method.
        endPoint.copyTo(currentPoint);
        BezierSegment segment = new BezierSegment();
        segment.setEndPoint(endPoint.copy());
        segment.setStartPoint(prevPoint.copy());
        segment.setControlPoint1(controlPoint1.copy());
        segment.setControlPoint2(controlPoint2.copy());

        currentSubPath.getSegments().addItem(segment);
        currentPoint.copyTo(prevPoint);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.GetSubPathList()")
    public final List<SubPath> getSubPathList() {
        // A subpath with no segments, such as after a lone moveTo(1,1), gets one zero-length
        // segment from (1,1) to (1,1).
        if (currentSubPath.getSegments().size() == 0)
            addSegment();
        currentSubPath.setEndPoint(currentPoint.copy());
        // Appends the current subpath on each call and returns the shared list, not a copy.
        subPaths.addItem(currentSubPath);
        return subPaths;
    }

    @Override
    @ApiMethod
	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.LineTo(PointF)")
    protected void lineTo(PointF2 point) {
        point.copyTo(currentPoint);
        addSegment();
    }

    @Override
    @ApiMethod
	@ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Rendering.Layout.Svg.Shapes.Basic.SubPathBuilder.MoveTo(PointF)")
    protected void moveTo(PointF2 point) {
        float x = point.getX();
        subPathStart.setX(x);
        currentPoint.setX(x);
        float y = point.getY();
        subPathStart.setY(y);
        currentPoint.setY(y);
        // Stores the subpath being built, if any, before replacing it; a segment to the new point
        // is added to it first.
        if (currentSubPath != null) {
            addSegment();
            subPaths.addItem(currentSubPath);
        }
        currentSubPath = new SubPath();
        // The new subpath starts at the moved-to point, and prevPoint is set there so the next
        // segment begins at it.
        currentPoint.copyTo(prevPoint);
        currentSubPath.setStartPoint(currentPoint.copy());
    }
}
