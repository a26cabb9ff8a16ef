package com.belvovio.editor.internal.c.a.i.internal.imaging;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing.DrawingBitmap;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.rasters.RasterHelper;

/**
 * Normal Image Renderer
 */
public class NormalPixelRenderer extends PixelRendererBase {
    /**
     * Initializes a new instance of the NormalPixelRenderer class.
     *
     * @param image The image.
     */
    public NormalPixelRenderer(RasterImage image) {
        super(image);
    }

    /**
     * Renders the pixels inside of rectangle by processing or caching them.
     *
     * @param bounds The rectangle to render.
     * @param b      The bitmap.
     * @param pixels The pixels.
     */
    @Override
    public void renderPixels(Rectangle bounds, DrawingBitmap b, int[] pixels) {
        // Validation runs before any pixel is transferred.
        this.checkBounds(bounds);
        this.checkPixels(pixels);
        // The rectangle starts at 0,0 because the bitmap holds only this tile; bounds give its
        // place in the image for writeBack.
        RasterHelper
                .writePixels(b,
                        pixels,
                        new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()));
        RenderHelper.writeBack(bounds, this, this.image);
    }
}
