/*
 * Builds the drawable behind a texture fill from a paint source: an RGB colour becomes a value
 * wrapper with the given alpha, a raster becomes an image wrapper, and a shading pattern yields a
 * ready brush kept in result. The constructors set either drawable or result, and dispose releases
 * whichever exists. Other source kinds throw NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ValueWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.instances.WrapperBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintSource;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintTexture;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ValueHolder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * This class is used to contain texture brush data.
 */
public class TextureBrush2 implements ValueHolder, PaintTexture {
    /**
     * Set only for shading patterns by the context-aware constructor; null otherwise.
     */
    private Brush result;
    private WrapperBase drawable;
    private PaintSource source;
    public Brush getResult()
    {
        return result;
    }
    

    public TextureBrush2(PaintSource image, double alpha, RenderContext renderContext) {
        this.source = image;
        if (source instanceof RgbColor) {
            Color2 s = Operators.as(source,
                    RgbColor.class).getColorData().copy();
            // Alpha is scaled to a byte value, e.g. 1.0 gives 255 and 0.25 gives 63, while red,
            // green and blue come unchanged from the source.
            Color2 c = Color2.fromArgb((int)(alpha * 255), 
                s.getR() & 0xff, s.getG() & 0xff, s.getB() & 0xff)
                .copy();
            drawable = new ValueWrapper(c.copy());
        } else if (source instanceof RasterImage2) {
            RasterImage2 raster = (RasterImage2)source;

            ImageWrapper brush = new ImageWrapper(raster.getBitmap());
            // The palette is cast to CommaWspReturn to supply image attributes, and resampled
            // rasters get wrap mode 4.
            brush.setImageAttributes(Operators.as(raster.getPalette(), CommaWspReturn.class).getImageAttributes());
            if (raster.isResampled()) {
                brush.setWrapMode(4);
            }
            this.drawable = brush;
        } else if (source instanceof ShadingPattern) {
            // Only this constructor accepts shading patterns, since building their brush needs the
            // render context.
            this.result = ((ShadingPattern)source).createBrush(renderContext, alpha, true);
        } else {
            throw new NotSupportedException2();
        }
    }

    /**
     * Unlike the context-aware constructor, rasters here get no palette attributes or wrap mode,
     * and shading patterns throw.
     */
    public TextureBrush2(PaintSource image, double alpha) {
        this.source = image;
        if (source instanceof RgbColor) {
            Color2 s = Operators
                    .as(source, RgbColor.class)
                    .getColorData().copy();
            Color2 c = Color2.fromArgb((int)(alpha * 255), 
                        s.getR() & 0xff, s.getG() & 0xff, s.getB() & 0xff)
                        .copy();
            drawable = new ValueWrapper(c.copy());
        } else if (source instanceof RasterImage2) {
            RasterImage2 raster = (RasterImage2)source;
            ImageWrapper brush = new ImageWrapper(raster.getBitmap());
            drawable = brush;
        } else {
            throw new NotSupportedException2();
        }
    }

    public WrapperBase getDrawable() {
        return drawable;
    }

    public void setDrawable(WrapperBase drawable) {
        this.drawable = drawable;
    }

    @Override
    public PaintSource getSource() {
        return this.source;
    }

    /**
     * Disposes and clears the drawable; a brush in result is released but the field keeps its
     * reference.
     */
    @Override
    public void dispose() {
        if (drawable !=null) {
            drawable.dispose();
            drawable = null;
        }
        if (result!=null) {
            result.release();
        }
    }


    @Override
    public Object getValue() {
        return getDrawable();
    }
}
