package com.belvovio.editor.internal.c.a.i.internal.vectorimage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.ImageResizeSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Vector image drawn through a {@link VectorRasterizer}.
 */
public class RasterizedVectorImage extends VectorImage {

    /**
     * Created by every constructor and never replaced. The image size is read from it, and it is
     * disposed with this image.
     */
    private final VectorRasterizer rasterizer;

    /**
     * Initializes rasterized image instance with specified width and height.
     *
     * @param width  Image width.
     * @param height Image height.
     */
    public RasterizedVectorImage(int width, int height) {
        // The rasterizer stores only the size and starts with no canvas content.
        rasterizer = new VectorRasterizer(width, height, new VectorRasterizationOptions());
    }

    /**
     * Initializes rasterized image instance with specified rendering context.
     *
     * @param page Prepared rendering context.
     */
    public RasterizedVectorImage(Page2 page) {
        // The page children are moved into a new root canvas. The page width and height are
        // converted to int and become the image size.
        rasterizer = new VectorRasterizer(page, new VectorRasterizationOptions());
    }

    /**
     * Returns drawing engine used by this image.
     */
    public VectorRasterizer getRasterizer() {
        return rasterizer;
    }

    /**
     * Not implemented for this image; an exception is thrown when invoked.
     */
    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented for this image; an exception is thrown when invoked.
     */
    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Returns image width, in pixels.
     */
    @Override
    public int getWidth() {
        // This is the int width given at construction, or the page width converted to int.
        return rasterizer.getWidth();
    }

    /**
     * Returns image height, in pixels.
     */
    @Override
    public int getHeight() {
        return rasterizer.getHeight();
    }

    /**
     * Cache image data if it possible.
     * This method is not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    /**
     * Resizes image, but not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        throw new NotImplementedException();
    }

    /**
     * Resizes image, but not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings resizeSettings) {
        throw new NotImplementedException();
    }

    /**
     * Rotates, flips, or rotates and flips the image, not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    /**
     * Sets the palette, not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    public void setPalette(IColorPalette palette, boolean updateColors) {
        throw new NotImplementedException();
    }

    /**
     * Saving is not implemented for current image format, and an exception will be thrown when invoked.
     */
    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    /**
     * Builds a page of the image size holding the drawn content.
     */
    @Override
    public Page2 renderPage(ImageOptionsBase options, int quality, Rectangle rect) {
        // The options, quality and rect arguments are ignored, and every call builds a new page.
        // Its content comes from a write-and-read round trip of the drawing, not from the
        // renderer's live root.
        Page2 page = new Page2(this.getWidthF(), this.getHeightF());
        page.accept(rasterizer.getDrawingData());
        return page;
    }

    /**
     * Releases all resources used by this image.
     */
    @Override
    protected void releaseManagedResources() {
        // The rasterizer is disposed first, and then the base class releases its own resources.
        if (rasterizer != null)
            rasterizer.dispose();

        super.releaseManagedResources();
    }
}
