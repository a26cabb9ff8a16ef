/*
 * Presents a wrapped GraphicsState through ITextureBrush, each getter reading the brush held by
 * BrushBase. Image bytes, image area, wrap mode and opacity pass through from the brush. The
 * colour map and the matrix are converted through the imaging2 converters.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITextureBrush;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class TextureBrushImpl<T extends GraphicsState> extends BrushBase<T> implements ITextureBrush {
    public TextureBrushImpl(T brush) {
        super(brush);
    }

    public Color2[] getColorMap() {
        // A brush without items yields null rather than an empty array, while an empty items array
        // yields an empty colour map.
        if (getBrush().getItems() == null) {
            return null;
        }

        Color2[] colors = (Color2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(Color2.class), getBrush().getItems().length));
        for (int i = 0; i < getBrush().getItems().length; i++)
        {
            // Each converted colour is copied into the array element at the same index with copyTo
            // instead of being assigned to the slot.
            com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2.toColor(getBrush().getItems()[i]).copyTo(colors[i]);
        }

        return colors;
    }

    public byte[] getImage() {
        return getBrush().getData();
    }

    public Rectangle2 getImageArea() {
        return getBrush().getContext();
    }

    public float getOpacity() {
        // Opacity is taken from the brush's getMinimum value.
        return getBrush().getMinimum();
    }

    public int getType() {
        // The fixed code 1 marks a texture brush, distinct from the 2 returned by
        // LinearGradientBrushImpl.
        return 1;
    }

    public int getWrapMode() {
        return getBrush().getWrapMode();
    }

    public Matrix2 getTransformationMatrix() {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter.toMatrixData(getBrush().getMatrixData());
    }
}
