/*
 * Declares the contract for an arc shape. Location, size, start angle and sweep angle can be read
 * and written. Center, half size and the start and end points can only be read. Callers that need
 * plain curves ask for an array of Bezier segments, with or without a precision value. The
 * interface itself imposes no order of calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsArc")
public interface ApsArc {
    /**
     * Read-only here: unlike location and size, center has no setter, and neither does the half
     * size below.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.Center")
    PointF2 getCenter();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.HalfSize")
    Size2 getHalfSize();

    /**
     * Declared as a plain method with no setter, as is getEndPoint below, so both end points can
     * only be read.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsArc.GetStartPoint()")
    PointF2 getStartPoint();

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsArc.GetEndPoint()")
    PointF2 getEndPoint();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.Location")
    PointF2 getLocation();

    /**
     * Location, size and the two angles are the only members with setters, so they are the arc
     * state a caller can change through this interface.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.Location")
    void setLocation(PointF2 value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.Size")
    Size2 getSize();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.Size")
    void setSize(Size2 value);

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.StartAngle")
    double getStartAngle();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.StartAngle")
    void setStartAngle(double value);

    /**
     * Paired with setSweepAngle below. Both angles are doubles, while the precision that
     * toBezierCurves accepts is a float.
     */
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.SweepAngle")
    double getSweepAngle();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsArc.SweepAngle")
    void setSweepAngle(double value);

    /**
     Converts the arc to Bezier curves.

     @return Bezier curves equivalent to the arc
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsArc.ToBezierCurves()")
    ApsBezierCurve[] toBezierCurves();


    /**
     Converts the arc to Bezier curves.

     @param epsilon precision of the conversion.
     @return Bezier curves equivalent to the arc
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsArc.ToBezierCurves(float)")
    ApsBezierCurve[] toBezierCurves(float epsilon);
}
