/*
 * Declares one path figure as an ApsCompositeNode that is built up through add calls for arcs,
 * single lines, polylines, poly-Béziers and rectangles. Its closed flag can be read and set. The
 * figure can be copied, transformed in place by a matrix, and simplified under int flags, which
 * reports a boolean result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure")
public interface ApsPathFigure extends ApsCompositeNode
{
    /**
     * ApsPath only reports whether its last figure is closed, whereas here closure can be both
     * read and set.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.IsClosed")
    boolean isClosed();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.IsClosed")
    void setClosed(boolean value);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddArc(IApsArc)")
    void addArc(ApsArc arc);

    /**
     * This overload differs from the one above only by a trailing float named x; the interface
     * gives that parameter no further meaning.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddArc(IApsArc,float)")
    void addArc(ApsArc arc, float x);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddLine(PointF,PointF)")
    void addLine(PointF2 p1, PointF2 p2);

    /**
     * Both point-array methods take a PointF2 array as given, with no declared minimum length, so
     * any point-count rules are left to implementations.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddPolyBezier(PointF[])")
    void addPolyBezier(PointF2[] points);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddPolyLine(PointF[])")
    void addPolyLine(PointF2[] points);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.AddRectangle(RectangleF)")
    void addRectangle(RectangleF2 rect);

    /**
     * As with ApsPath.clone, implementers must make this method public and cannot throw
     * CloneNotSupportedException, and the narrowed return type avoids a cast.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.Clone()")
    ApsPathFigure clone();

    /**
     * The accepted values of flags are not defined by this interface, and the boolean result is
     * the only feedback a caller gets.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.Simplify(int)")
    boolean simplify(int flags);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsPathFigure.Transform(IDrMatrix)")
    void transform(DrawingMatrix matrix);
}
