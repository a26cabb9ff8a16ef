/*
 * Describes a path gradient fill: a path, a centre point and focus scales, exposed through
 * DrawingPathGradientBrush getters and setters. The constructor passes 5 to GradientBrushBase,
 * stores the path and copies the centre point. Focus scales stay at a new PointF2() until
 * setFocusScales is called. Point setters write into field objects created once per brush, while
 * the path is held by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingPathGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.drawing.DrawingPath;

@DocReference("T:Aspose.Web.Drawing.Brushes.DrPathGradientBrush")
public class DrPathGradientBrush extends GradientBrushBase implements DrawingPathGradientBrush {
    /**
     * Never reassigned: both the constructor and setCenterPoint use it as a copyTo target, and
     * getCenterPoint returns this same object.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.mCenterPoint")
    private PointF2 mCenterPoint = new PointF2();

    @ApiField
    @DocReference("F:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.mFocusScales")
    private PointF2 mFocusScales = new PointF2();

    /**
     * Stored as given, with no null check and no copy, so changes made to the passed DrawingPath
     * through other references are seen by this brush.
     */
    private DrawingPath path;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.CenterPoint")
    public final PointF2 getCenterPoint() {
        return mCenterPoint;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.CenterPoint")
    public final void setCenterPoint(PointF2 value) {
        value.copyTo(mCenterPoint);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.FocusScales")
    public final PointF2 getFocusScales() {
        return mFocusScales;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.FocusScales")
    public final void setFocusScales(PointF2 value) {
        value.copyTo(mFocusScales);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.Path")
    public final DrawingPath getPath() {
        return path;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.Path")
    public final void setPath(DrawingPath value) {
        path = value;
    }

    @ApiMember
    @DocReference("M:Aspose.Web.Drawing.Brushes.DrPathGradientBrush.#ctor(IDrPath,PointF)")
    public DrPathGradientBrush(DrawingPath path, PointF2 centerPoint) {
        super(5);
        setPath(path);
        // Copies directly rather than calling setCenterPoint; both reach the same copyTo, and a
        // null centerPoint fails with a NullPointerException.
        centerPoint.copyTo(mCenterPoint);
    }
}
