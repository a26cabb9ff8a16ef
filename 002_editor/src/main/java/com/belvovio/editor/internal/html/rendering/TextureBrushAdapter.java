/*
 * Exposes a wrapped texture brush through the ITextureBrush interface, reading its properties on
 * demand. Image bytes, image area, opacity and wrap mode pass straight through. The color map and
 * transformation matrix are converted by the DrawingFactory given at construction.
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
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

@ApiMember
@DocReference(memberId = "T:Aspose.Html.Rendering.DrTextureBrushAdapter")
public class TextureBrushAdapter extends Wrapper<TextureBrush2> implements ITextureBrush {
    /**
     * Factory that converts each color-map entry and the transformation matrix.
     */
    @ApiField
    @FieldMarker
    @DocReference(memberId = "F:Aspose.Html.Rendering.DrTextureBrushAdapter.drFactory")
    private final DrawingFactory drawingFactory;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.ColorMap")
    public final Color2[] getColorMap() {
        // A missing color map stays missing: null is returned rather than an empty array, so
        // callers must check for null.
        if (getWrapped().getColorMap() == null) {
            return null;
        }

        // Allocate an array of default colors, then copy each converted color into it.
        Color2[] colorMap = (Color2[])Arrays.toJavaArray(Arrays.createInstance(TypeHelper.typeOf(Color2.class),
                getWrapped().getColorMap().length));
        // Each converted color is copied into the preallocated element instead of being stored
        // directly, so the returned array holds its own Color2 instances; for a map of three
        // colors the loop converts and copies three times, filling indices 0 to 2.
        for (int i = 0; i < getWrapped().getColorMap().length; i ++) {
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.drawingFactory.toNative(getWrapped().getColorMap()[i]),
                    Color2.class).copyTo(colorMap[i]);
        }

        return colorMap;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.Image")
    public final byte[] getImage() {
        // The image is returned as the raw bytes the wrapped brush holds.
        return getWrapped().getImage();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.ImageArea")
    public final RectangleF getImageArea() {
        return getWrapped().getImageArea();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.Opacity")
    public final float getOpacity() {
        return getWrapped().getOpacity();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.TransformationMatrix")
    public final Matrix2 getTransformationMatrix() {
        // Converted by the factory into a Matrix2 on every call, as in the linear gradient
        // adapter.
        return this.drawingFactory.toNative(Matrix2.class, getWrapped().getTransformationMatrix());
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.Type")
    public final int getType() {
        // Fixed brush kind code; the linear gradient adapter returns 2 instead.
        return 1;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(memberId = "P:Aspose.Html.Rendering.DrTextureBrushAdapter.WrapMode")
    public final int getWrapMode() {
        return getWrapped().getWrapMode();
    }

    @ApiMember
    @DocReference(memberId = "M:Aspose.Html.Rendering.DrTextureBrushAdapter.#ctor(IDrawingFactory,IDrTextureBrush)")
    public TextureBrushAdapter(DrawingFactory drawingFactory, TextureBrush2 textureBrush) {
        // The wrapped brush is stored by the base Wrapper and read back through getWrapped.
        super(textureBrush);
        this.drawingFactory = drawingFactory;
    }
}
