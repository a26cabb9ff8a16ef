/*
 * Exposes a wrapped linear gradient brush through the ILinearGradientBrush interface, reading
 * every property from the wrapped brush on each call rather than holding its own values. Points,
 * the rectangle, the blend arrays and the wrap mode pass straight through. Colors and the
 * transformation matrix are routed through the DrawingFactory so they come back as the types the
 * interface returns. Interpolation colors are each wrapped in an InterpolationColorAdapter that
 * receives the same factory, so every color reached through this brush is converted by one
 * factory. The factory is set once at construction and never replaced.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.adapters.Wrapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ILinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

@ApiMember
@DocReference(memberId = "T:Aspose.Html.Rendering.DrLinearGradientBrushAdapter")
public class LinearGradientBrushAdapter extends Wrapper<LinearGradientBrush2>
        implements ILinearGradientBrush {
    /**
     * Factory used for every color and matrix conversion; it is also handed to each
     * InterpolationColorAdapter this brush creates.
     */
    @ApiField
    @FieldMarker
    @DocReference(memberId = "F:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.drFactory")
    private final DrawingFactory drawingFactory;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.Angle")
    public final float getAngle() {
        // The wrapped angle is cast to float for the interface, so any extra precision it carries
        // is rounded away.
        return (float) getWrapped().getAngle();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.BlendFactors")
    public final float[] getBlendFactors() {
        // Returned as the wrapped brush supplies it, with no conversion; the blend positions below
        // are handled the same way.
        return getWrapped().getBlendFactors();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.BlendPositions")
    public final float[] getBlendPositions() {
        return getWrapped().getBlendPositions();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.EndColor")
    public final Color2 getEndColor() {
        // The wrapped end color is converted by the factory and then cast to Color2; the start
        // color follows the same path.
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.drawingFactory.toNative(getWrapped().getEndColor()), Color2.class);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.EndPoint")
    public final PointF getEndPoint() {
        return getWrapped().getEndPoint();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.InterpolationColors")
    public final IInterpolationColor[] getInterpolationColors() {
        // Each call builds a new array and new adapters, one per wrapped entry, so two calls
        // return distinct objects; an empty wrapped array gives an empty result.
        IInterpolationColor[] colors = new IInterpolationColor[getWrapped().getInterpolationColors().length];
        for (int i = 0; i < getWrapped().getInterpolationColors().length; i ++) {
            colors[i] = new InterpolationColorAdapter(this.drawingFactory,
                    getWrapped().getInterpolationColors()[i]);
        }

        return colors;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.Rect")
    public final RectangleF getRect() {
        return getWrapped().getRect();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.StartColor")
    public final Color2 getStartColor() {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.drawingFactory.toNative(getWrapped().getStartColor()), Color2.class);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.StartPoint")
    public final PointF getStartPoint() {
        return getWrapped().getStartPoint();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.TransformationMatrix")
    public final Matrix2 getTransformationMatrix() {
        // The factory converts the wrapped matrix into a Matrix2, with the target class named
        // explicitly.
        return this.drawingFactory.toNative(Matrix2.class, getWrapped().getTransformationMatrix());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.Type")
    public final int getType() {
        // Fixed brush kind code; the texture adapter reports 1, so callers can tell the two
        // brushes apart by this value alone.
        return 2;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.WrapMode")
    public final int getWrapMode() {
        return getWrapped().getWrapMode();
    }

    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Rendering.DrLinearGradientBrushAdapter.#ctor(IDrawingFactory,IDrLinearGradientBrush)")
    public LinearGradientBrushAdapter(DrawingFactory drawingFactory, LinearGradientBrush2 linearGradientBrush) {
        // The wrapped brush is handed to the base Wrapper, which backs every getWrapped call
        // above.
        super(linearGradientBrush);
        this.drawingFactory = drawingFactory;
    }
}
