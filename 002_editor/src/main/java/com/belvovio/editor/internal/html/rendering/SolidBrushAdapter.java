/*
 * Exposes a native solid brush through the ISolidBrush interface and converts its color back
 * through the drawing factory it was built with. The NativeWrapper base holds the wrapped brush,
 * and the factory is kept only for that color conversion.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.NativeSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.common.NativeWrapper;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color;

/**
 * Represents a solid brush.
 */
@ApiMember
@DocReference("T:Aspose.Html.Rendering.DrSolidBrushAdapter")
public class SolidBrushAdapter extends NativeWrapper<NativeSolidBrush> implements ISolidBrush {

    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.DrSolidBrushAdapter.drFactory")
    @ApiField
    private final DrawingFactory drFactory;

    /**
     * Gets the color of the solid brush.
     */
    @Override
    @ApiMember
    @ApiProperty
    @DocReference(value = "P:Aspose.Html.Rendering.DrSolidBrushAdapter.Color")
    public final Color getColor() {
        // Reads the native brush's color on every call, converts it with the factory's fromNative,
        // and casts the result to Color with TypeHelper.castTo, so the value follows the wrapped
        // brush rather than a stored copy.
        return TypeHelper.castTo(drFactory.fromNative(this.getNative().getColor()), Color.class);
    }

    /**
     * Gets the brush's type.
     */
    @Override
    @ApiMember
    @ApiProperty
    @DocReference("P:Aspose.Html.Rendering.DrSolidBrushAdapter.Type")
    public final int getType() {
        // Returns 0 for every instance, whatever brush it wraps.
        return 0;
    }

    /**
     * Initializes a new instance of the {@link SolidBrushAdapter} class.
     * @param factory The drawing factory.
     * @param brush The native brush.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.DrSolidBrushAdapter.#ctor(IDrawingFactory,IDrSolidBrush)")
    public SolidBrushAdapter(DrawingFactory factory, NativeSolidBrush brush) {
        // The base wrapper keeps the native brush, which getColor reads back through getNative.
        super(brush);
        this.drFactory = factory;
    }

}
