/*
 * Ties the start-side hooks of the clamping flow to the gradient's first stop and the end-side
 * hooks to its last stop, with everything else inherited from ClampStrategy1.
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
 * Clamp strategy whose solid start uses the first color and solid end the last color;
 * start and end colors are clamped at their own side.
 */
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2")
public class ClampStrategy2 extends ClampStrategy1
{
    /**
     * Reads the last stop, so the list must not be empty; resolveBrush reads it before any
     * clamping in that call.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2.SolidColorEnd")
    protected DrawingColor getSolidColorEnd()
    {
        return getGradColors().get_Item(getGradColors().size() - 1).getColor();
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2.SolidColorStart")
    protected DrawingColor getSolidColorStart()
    {
        // Reads index 0, which needs at least one stop.
        return getGradColors().get_Item(0).getColor();
    }

    /**
     * The color list is passed on as-is, so the base class stores and later changes the caller's
     * list.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2.#ctor(IDrawingFactory,List<IDrInterpolationColor>,RectangleF,RectangleF,float)")
    public ClampStrategy2(DrawingFactory drawingFactory, List<InterpolationColor> gradColors, RectangleF fillRect, RectangleF gradRect, float angle)
    {
        super(drawingFactory, gradColors, fillRect.copy(), gradRect.copy(), angle);
    }

    /**
     * clampEnd squeezes positions toward 0 and appends the last color at 1; with fraction 0.5 the
     * stops 0 and 1 become 0, 0.5 and 1, and the added stop repeats the last color.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2.ClampEndColors(float)")
    protected void clampEndColors(float fraction)
    {
        clampEnd(fraction);
    }

    /**
     * clampStart pushes positions toward 1 and inserts the first color at 0; with fraction 0.5 the
     * stops 0 and 1 become 0, 0.5 and 1, and the inserted stop at 0 repeats the first color.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.ClampStrategy2.ClampStartColors(float)")
    protected void clampStartColors(float fraction)
    {
        clampStart(fraction);
    }
}
