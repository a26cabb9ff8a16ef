/*
 * Applies a drawing effect to a raster image through a graphics context. setCanvas rejects null
 * and non-RasterImage4 images, then copies the image into a Bitmap2 buffer. renderTo builds a
 * graphics context on that buffer, applies the stored transform, quality, threshold and offsets,
 * and calls applyEffect. setCanvas then reads the buffer back as ARGB32 pixels and saves them over
 * the image. render skips that setup and calls applyEffect with a context the caller supplies.
 * Subclasses override applyEffect; the base version draws nothing.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

public abstract class BaseEffect implements RasterImageOptions {
    /**
     * Read and written through the resolution-X accessors; renderTo passes it to the graphics
     * context as its X offset.
     */
    private int offsetX;

    @Override
    public int getResolutionX() {
        return this.offsetX;
    }

    @Override
    public void setResolutionX(int value) {
        this.offsetX = value;
    }

    /**
     * Read and written through the resolution-Y accessors; renderTo passes it to the graphics
     * context as its Y offset.
     */
    private int offsetY;

    @Override
    public int getResolutionY() {
        return this.offsetY;
    }

    @Override
    public void setResolutionY(int value) {
        this.offsetY = value;
    }

    /**
     * Read and written through the bits-per-pixel accessors; renderTo passes it to the graphics
     * context as its quality.
     */
    private int quality;

    @Override
    public int getBitsPerPixel() {
        return this.quality;
    }

    @Override
    public void setBitsPerPixel(int value) {
        this.quality = value;
    }

    /**
     * Read and written through the compression accessors; renderTo passes it to the graphics
     * context as its threshold.
     */
    private int threshold;

    @Override
    public int getCompression() {
        return this.threshold;
    }

    @Override
    public void setCompression(int value) {
        this.threshold = value;
    }

    private Region2 palette;

    @Override
    public Region2 getLayout() {
        return this.palette;
    }

    @Override
    public void setLayout(Region2 value) {
        this.palette = value;
    }
    /**
     * Exposed through getPalette and setPalette. When it is non-null, renderTo converts it to a
     * Matrix and applies it as the context's transform before drawing.
     */
    private Matrix2 target;

    @Override
    public Matrix2 getPalette() {
        return this.target;
    }

    @Override
    public void setPalette(Matrix2 value) {
        this.target = value;
    }

    /**
     * With these zeros and the null transform, a fresh effect draws untransformed, with quality,
     * threshold and both offsets set to 0.
     */
    public BaseEffect() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.quality = 0;
        this.threshold = 0;
    }

    /**
     * The buffer is disposed in the finally block even if rendering throws. Pixels are saved back
     * only when renderTo returns normally, so a failed effect leaves the image unchanged.
     */
    @Override
    public void setCanvas(RasterImage2 value) {
        if (value == null) {
            throw new ArgumentNullException("image");
        }
        RasterImage4 canvas = TypeHelper.as(value, RasterImage4.class);
        if (canvas == null) {
            throw new EditorCodedException("Cannot apply effect to non raster images.");
        }
        Bitmap2 canvasBuffer = canvas.toImageBuffer();
        try {
            this.renderTo(canvas, canvasBuffer);

            // The array holds one ARGB32 int per buffer pixel. For example, a 200×100 buffer gives
            // 20000 entries.
            int[] argb32Pixels = new int[canvasBuffer.getWidth() * canvasBuffer.getHeight()];
            ImagePixels.readPixels(canvasBuffer, argb32Pixels);
            // The pixels are written back over the canvas's full bounds, not just the area the
            // effect drew on.
            canvas.saveArgb32Pixels(canvas.getBounds(), argb32Pixels);
        } finally {
            canvasBuffer.dispose();
        }
    }

    /**
     * Unlike setCanvas, this neither configures nor disposes the context and does not write pixels
     * back; the caller owns the buffer, the graphics context and the result.
     */
    @Override
    public void render(RasterImage2 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics) {
        RasterImage4 rasterCanvas = TypeHelper.as(canvas, RasterImage4.class);
        if (rasterCanvas == null) {
            throw new EditorCodedException("Cannot apply effect to non raster images.");
        }

        this.applyEffect(rasterCanvas, canvasBuffer, graphics);
    }

    /**
     * The clone comes from ObjectCloner and is cast to the interface, so callers get an
     * independent options object of the same runtime type.
     */
    @Override
    public RasterImageOptions copy() {
        return (RasterImageOptions) ObjectCloner.cloneObject(this);
    }

    /**
     * The context is created for this buffer only and is disposed in the finally block after the
     * effect draws, including when applyEffect throws.
     */
    protected void renderTo(RasterImage4 canvas, Bitmap2 canvasBuffer) {
        GraphicsContext2 graphics = GraphicsContext2.forPage(canvasBuffer);
        try {
            Matrix convertedMatrix = this.target == null ? null : DrawingHelpers.toMatrix(this.target);
            if (convertedMatrix != null) {
                graphics.applyTransform(convertedMatrix);
            }
            // The settings are applied after the transform and before applyEffect, so every
            // drawing call the subclass makes sees them.
            graphics.setQuality(this.quality);
            graphics.setThreshold(this.threshold);
            graphics.setOffsetX(this.offsetX);
            graphics.setOffsetY(this.offsetY);
            this.applyEffect(canvas, canvasBuffer, graphics);
        } finally {
            graphics.dispose();
        }
    }

    /**
     * No-op hook; the shown subclasses override it to convert their pen or brush before drawing.
     */
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics) {
    }
}
