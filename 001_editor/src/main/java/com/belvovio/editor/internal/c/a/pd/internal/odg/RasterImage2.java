package com.belvovio.editor.internal.c.a.pd.internal.odg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.RasterRecords;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage5;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.text3.FontNames;

/**
 * Implements base methods for raster image.
 */
public abstract class RasterImage2 extends RasterImage5 implements RasterRecords {
    /**
     * Information about loaded image.
     */
    public final OdfDrawingLoader info;
    /**
     * Describes image metadata.
     */
    private final FontNames settings;
    /**
     * The image width
     */
    private final int width;
    /**
     * The image height
     */
    private final int height;
    /**
     * Number of pages in the document.
     */
    private final int pageCount;

    /**
     * Initializes a new instance of the {@link RasterImage2} class.
     *
     * @param data Stream container instance.
     */
    public RasterImage2(StreamContainer2 data) {
        // The container must be set before loading. getFileFormat() dispatches to the subclass
        // override while the subclass fields are still unset, so overrides must return a constant.
        setDataStreamContainer(data);
        info = new OdfDrawingLoader();
        info.load(data.getBaseStream(), getFileFormat());
        settings = info.readMetadata();
        // Width, height and page count are read once here and never change afterwards.
        width = info.getPageWidth();
        height = info.getPageHeight();
        pageCount = info.getPageCount();
    }

    /**
     * Gets the default page.
     */
    @Override
    @Deprecated
    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2 getDefaultPage() {
        // Relies on getPages() holding at least pageCount entries. Subclasses size their arrays
        // from getPageCount().
        if (pageCount > 0) {
            return getPages()[0];
        }

        // A document with zero pages has no default page.
        return null;
    }

    /**
     * Gets a flag, which indicates if Image is cached
     */
    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    /**
     * Gets the bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Get the image width
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the image height.
     *
     * @return Image height.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets number of pages in the document.
     */
    @Override
    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * Describes image metadata.
     */
    public final FontNames getLength() {
        // Returns the metadata that was read once in the constructor.
        return settings;
    }

    /**
     * Returns image tree records
     */
    @Override
    public final TreeNode[] getRecords() {
        // Returns null when there are no pages. The first page must be a CachedRasterImage,
        // otherwise the cast throws ClassCastException.
        return (getPages() != null) && (getPages().length > 0) ? ((CachedRasterImage) getPages()[0]).getRecords() : null;
    }

    @Override
    public void resize(int newWidth, int newHeight, QuantizationOptions quantizationOptions) {
        super.resize(newWidth, newHeight, quantizationOptions);
    }

    @Override
    public void resize(int newWidth, int newHeight, int method) {
        super.resize(newWidth, newHeight, method);
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }
}
