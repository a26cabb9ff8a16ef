package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Base of the vector images. The content is not held as pixels: each image draws it into a new
 * page (the shape tree the rasterizers and vector exporters render), at a fractional size that
 * may differ from the integer width and height.
 */
public abstract class VectorImage extends Image {
    /** Fractional width; subclasses that know it set it, 0 means the integer width applies. */
    protected float widthF;

    /** Fractional height; subclasses that know it set it, 0 means the integer height applies. */
    protected float heightF;

    protected VectorImage() {
    }

    /**
     * Gets the image width with its fraction, in pixels.
     */
    public float getWidthF() {
        return widthF > 0 ? widthF : getWidth();
    }

    /**
     * Gets the image height with its fraction, in pixels.
     */
    public float getHeightF() {
        return heightF > 0 ? heightF : getHeight();
    }

    /**
     * Draws the content into a new page. The caller owns the page and disposes it.
     *
     * @param options       The export or rasterization options (may be null for the defaults).
     * @param desiredWidth  The requested output width, or 1 to keep the image scale.
     * @param clipRectangle The area of the image to draw; empty for the whole image.
     * @return The page holding the drawn content.
     */
    public abstract Page2 renderPage(ImageOptionsBase options, int desiredWidth, Rectangle clipRectangle);

    /**
     * Whether the content has to be rasterized before it is written to a vector format (the
     * vector exporters refuse such an image). Content drawn as vectors does not; a subclass whose
     * content is raster says so.
     */
    public boolean requiresRasterization() {
        return false;
    }
}
