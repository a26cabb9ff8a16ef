/*
 * Adapts an ImageBase to Image2 so it can be drawn or used as a texture source. Sizes and
 * resolutions come from the wrapped image, graphics come from a GraphicsWrapper over a render
 * context for that image, and saving writes PNG. Drawing builds its texture on getInner when its
 * source is not a metafile.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class RectangleWrapper extends Image2 {
    private ImageBase inner;

    public RectangleWrapper(ImageBase inner) {
        this.inner = inner;
    }

    public final ImageBase getInner() {
        return inner;
    }

    @Override
    public int getNaturalWidth() {
        // Natural width and height are reported as 0 whatever the wrapped image is.
        return 0;
    }

    @Override
    public int getNaturalHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return this.inner.getWidth32();
    }

    @Override
    public int getHeight() {
        return this.inner.getHeight20();
    }

    @Override
    public float getHorizontalResolution() {
        return inner.getHorizontalResolution();
    }

    @Override
    public float getVerticalResolution() {
        return inner.getVerticalResolution();
    }

    @Override
    public ShapeRenderer2 getGraphics() {
        return new GraphicsWrapper(RenderContext2.forImage(this.inner));
    }

    @Override
    public void dispose() {
        inner.dispose();
    }

    @Override
    public void setPropertyItems(SeekableStream x) {
        inner.saveToStream(x, ImageFormat2.getPng());
    }

    @Override
    public RasterBitmap getPixelFormat() {
        if (TypeHelper.isInstance2(inner, RasterBitmap.class)) {
            // An inner image that is already a raster bitmap is returned itself, so disposing the
            // result disposes the wrapped image. Other images are converted into a new raster
            // bitmap.
            return (RasterBitmap) inner;
        }

        return new RasterBitmap(inner);
    }
}
