package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgexport.OdgPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OdRasterizationOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * One page of a CadEntity seen as a raster image. Size is fixed when it is built, and the page
 * shapes are loaded lazily by cacheData.
 */
public abstract class CachedRasterImage extends RenderContext2 implements RasterRecords {
    private final CadEntity source;
    private final int index;
    private final int width;
    private final int height;
    private final RasterImage2 container;
    private TreeNode[] records;

    public CachedRasterImage(CadEntity source, int index, RasterImage2 container) {
        this.source = source;
        this.index = index;
        // Width and height are read from the source once here, so later changes to the source page
        // size are not reflected.
        this.width = this.source.getPageWidth();
        this.height = this.source.getPageHeight();
        this.container = container;
    }

    @Override
    public boolean isCached() {
        // A null result from getPageShapes leaves the image uncached, so the next cacheData call
        // loads again.
        return records != null;
    }

    /**
     * Bits per pixel are not supported; always throws.
     */
    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Gets the width.
     * 
     * @return Width.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the height.
     * 
     * @return Height.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets records cache.
     * 
     * @return Records cache.
     */
    @Override
    public TreeNode[] getRecords() {
        // Returns null until cacheData has stored the page shapes.
        return this.records;
    }

    /**
     * Caches image data.
     */
    @Override
    public void cacheData() {
        if(!this.isCached()) {
            // Locks on the container's data stream sync root, so loading the shapes does not
            // overlap other work holding that lock.
            synchronized(this.container.getDataStreamContainer().getSyncRoot()) {
                // Loads the shapes of the page given to the constructor, not the pageIndex later
                // passed to rasterize.
                this.records = this.source.getPageShapes(this.index);
            }
        }
    }

    /**
     * Resizing is not supported; always throws.
     * 
     * @param newWidth      New width.
     * @param newHeight     New height.
     * @param optimizationMode ResizeOptimizationMode value.
     */
    @Override
    public void resize(int newWidth, int newHeight, int optimizationMode) {
        throw new NotImplementedException();
    }

    /**
     * Resizing is not supported; always throws.
     * 
     * @param newWidth      New width.
     * @param newHeight     New height.
     * @param quantizationOptions Quantization options.
     */
    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        throw new NotImplementedException();
    }

    /**
     * Rotating and flipping is not supported; always throws.
     * 
     * @param rotateFlipType Rotate flip type.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    /**
     * Setting the palette is not supported; always throws.
     * 
     * @param palette        Palette to set.
     * @param updateColors   Update colors flag.
     */
    @Override
    public void setPalette(ColorPalette3 palette, boolean updateColors) {
        throw new NotImplementedException();
    }

    /**
     * Saving is not supported; always throws.
     * 
     * @param stream Stream to save data.
     */
    @Override
    protected void saveData(Stream2 stream) {
        throw new NotImplementedException();
    }

    /**
     * Rasterize image and returns page data.
     * 
     * @param drawOptions    Drawing options.
     * @param pageIndex      Page index.
     * @param boundaries     Page boundaries.
     * @return Page data.
     */
    @Override
    public Page2 createPage(ImageOptionsBase2 drawOptions, int pageIndex, Rectangle2 boundaries) {
        // Only OdRasterizationOptions can drive the renderer; any other options type, or none,
        // ends in the exception below.
        OdRasterizationOptions options = TypeHelper.tryCast(drawOptions.getVectorRasterizationOptions(), OdRasterizationOptions.class);
        if (options == null) {
            throw new ArgumentException("Options is not OdRasterizationOptions");
        }
        // The renderer takes the pageIndex argument as given; it is not checked against the index
        // this image was built for.
        OdgPageRenderer renderer = new OdgPageRenderer(this, pageIndex);
        return  renderer.createDrawing(options, boundaries);
    }
}
