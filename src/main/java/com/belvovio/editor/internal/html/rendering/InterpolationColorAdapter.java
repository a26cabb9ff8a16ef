/*
 * Wraps one gradient stop, exposing its position unchanged and its color converted through the
 * DrawingFactory. The linear gradient adapter creates one of these per interpolation color and
 * passes in its own factory.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.adapters.Wrapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IInterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.DrawingInterpolationColor;

@ApiMember
@DocReference(memberId = "T:Aspose.Html.Rendering.DrInterpolationColorAdapter")
public class InterpolationColorAdapter extends Wrapper<DrawingInterpolationColor>
        implements IInterpolationColor {
    @ApiField
    @FieldMarker
    @DocReference(memberId = "F:Aspose.Html.Rendering.DrInterpolationColorAdapter.drFactory")
    private final DrawingFactory drawingFactory;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrInterpolationColorAdapter.Color")
    public final Color2 getColor() {
        // Unlike the brush adapters, this converts with the factory's ToNative and casts to the
        // Color2 type from the drawing3 package.
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.drawingFactory.ToNative(getWrapped().getColor()), Color2.class);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrInterpolationColorAdapter.Position")
    public final float getPosition() {
        // The position is passed through as the wrapped stop stores it.
        return getWrapped().getPosition();
    }

    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Rendering.DrInterpolationColorAdapter.#ctor(IDrawingFactory,IDrInterpolationColor)")
    public InterpolationColorAdapter(DrawingFactory drawingFactory, DrawingInterpolationColor interpolationColor) {
        // The wrapped stop is held by the base Wrapper; the factory is kept only for color
        // conversion.
        super(interpolationColor);
        this.drawingFactory = drawingFactory;
    }
}
