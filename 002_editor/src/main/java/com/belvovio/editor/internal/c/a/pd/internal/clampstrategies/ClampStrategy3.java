/*
 * Mirrors the usual mapping by tying the start-side hooks of the clamping flow to the gradient's
 * last stop and the end-side hooks to its first stop, with the rest of the behavior coming from
 * ClampStrategyBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clampstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.InterpolationColor;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Clamp strategy with the color order reversed: the solid start uses the last color and the
 * solid end the first color, and start and end colors are clamped at the opposite side.
 */
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3")
public class ClampStrategy3 extends ClampStrategyBase
{
    /**
     * Returns index 0 because in this mapping the end side of the fill is painted with the first
     * stop; the list must not be empty.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3.SolidColorEnd")
    protected DrawingColor getSolidColorEnd()
    {
        return getGradColors().get_Item(0).getColor();
    }

    /**
     * Returns the last stop for the start side, which needs at least one stop in the list.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3.SolidColorStart")
    protected DrawingColor getSolidColorStart()
    {
        return getGradColors().get_Item(getGradColors().size() - 1).getColor();
    }

    /**
     * The color list is passed through without copying, so clamping changes the caller's list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3.#ctor(IDrawingFactory,List<IDrInterpolationColor>,RectangleF,RectangleF,float)")
    public ClampStrategy3(DrawingFactory drawingFactory, List<InterpolationColor> gradColors, RectangleF fillRect, RectangleF gradRect, float angle)
    {
        super(drawingFactory, gradColors, fillRect.copy(), gradRect.copy(), angle);
    }

    /**
     * Calls clampStart, so the solid band added by the end-side clamp sits at position 0 in the
     * first color, matching getSolidColorEnd; with fraction 0.5 the stops 0 and 1 become 0, 0.5
     * and 1.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3.ClampEndColors(float)")
    protected void clampEndColors(float fraction)
    {
        clampStart(fraction);
    }

    /**
     * Calls clampEnd, so the solid band sits at position 1 in the last color, matching
     * getSolidColorStart; with fraction 0.25 the stops 0 and 1 become 0, 0.75 and 1.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy3.ClampStartColors(float)")
    protected void clampStartColors(float fraction)
    {
        clampEnd(fraction);
    }
}
