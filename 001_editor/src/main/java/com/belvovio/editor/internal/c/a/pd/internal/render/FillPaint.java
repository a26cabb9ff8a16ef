/*
 * Wraps a fill color in a native brush chosen by the color's runtime type. RGB colors become
 * opacity-scaled solid brushes, and pattern colors become texture brushes built from their bitmap
 * and matrix. Shadings, accepted only by the constructor that takes a graphics state, become a
 * ShadingCache with no brush. Callers read the brush through getNativeObject and the shading
 * through getShading; any other color type makes construction throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.brushes.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.gdi.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;

public class FillPaint implements Brush {
    private Color2 source;
    private com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2 brush;
    /**
     * Set only for Shading2 sources; the brush then stays null, so getNativeObject returns null
     * for shadings.
     */
    private ShadingCache shading;

    ShadingCache getShading() {
        return this.shading;
    }

    /**
     * Without a graphics state a Shading2 source falls through to the last branch and throws
     * NotSupportedException3.
     */
    public FillPaint(Color2 source, double opacity) {
        this.source = source;
        if (source instanceof RgbColor) {
            this.brush = new SolidBrush2(Converter2.toColor(source, opacity));
        } else if (source instanceof PatternColor) {
            // Opacity is not applied to pattern fills; the bitmap comes from the color's native
            // object.
            this.brush = createBrush(source, (Bitmap2) source.getNativeObject());
        } else {
            throw new NotSupportedException3();
        }
    }

    public FillPaint(Color2 source, double opacity, GraphicsStateWriter gState) {
        this.source = source;
        if (source instanceof RgbColor) {
            this.brush = new SolidBrush2(Converter2.toColor(source, opacity));
        } else if (source instanceof PatternColor) {
            this.brush = createBrush(source, (Bitmap2) source.getNativeObject());
        } else if (source instanceof Shading2) {
            // The cache is built from the caller's graphics state, so the same shading can give
            // different caches under different states.
            this.shading = ((Shading2) source).createShadingCache(gState, true);
        } else {
            throw new NotSupportedException3();
        }
    }

    // the pattern image is encoded as PNG and used as a texture with the pattern's matrix
    private com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2 createBrush(Color2 source, Bitmap2 image) {
        // The whole bitmap is encoded to PNG in memory and handed to the texture brush as a byte
        // array.
        MemoryStream2 stream = new MemoryStream2();
        image.save(stream, ImageFormat2.getPng());

        TextureBrush2 textureBrush = new TextureBrush2(stream.toArray());
        if (source != null) {
            // The pattern's geometry3 matrix is converted by MatrixWrapper.fromArray into the type
            // the texture brush takes. With a null source no matrix is set.
            textureBrush.setMatrix(MatrixWrapper.fromArray((Matrix2) ((PatternColor) source).getMatrix().getNativeObject()));
        }
        return textureBrush;
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object getNativeObject() {
        return this.brush;
    }

    public void setBrush(Object obj) {
        brush = (com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2) obj;
    }

    @Override
    public Color2 getColor() {
        return source;
    }

    public void fillPath(PathBuilder path, float opacity, float maxSmoothness) {
        // Always throws NotSupportedException3.
        throw new NotSupportedException3();
    }
}
