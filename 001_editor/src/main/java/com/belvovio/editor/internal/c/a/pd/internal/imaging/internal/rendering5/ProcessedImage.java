/*
 * Serves region requests for a JPEG image that is not split into tiles. The first request loads
 * the whole image through JpegStreamLoader, and later requests reuse it. Each region's ARGB pixels
 * go to the processor together with the region's top-left and bottom-right corners. The loader
 * stays open until releaseManagedResources disposes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class ProcessedImage extends TiledImageBase {
    private final ImageProcessor processor;

    public ProcessedImage(DataReader containerRead, ImageProcessor processor, long offset, TiffTagImage image) {
        super(containerRead, offset, image);
        this.processor = processor;
    }

    private JpegStreamLoader loader;

    /**
     * A failed create throws before the assignment, leaving loader null, so the next call tries
     * again.
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        if (loader == null)
            loader = JpegStreamLoader.create(image, this.index, this.offset);

        int[] result = loader.getImage().loadArgb32Pixels(region.Clone());
        processor.process(region.Clone(), result,
                new Point2(region.getX(), region.getY()),
                new Point2(region.getRight(), region.getBottom()));
    }

    @Override
    public long getBytesPerPixel() {
        return 4;
    }

    /**
     * The loader is disposed and nulled before the base class releases its own resources.
     */
    @Override
    protected void releaseManagedResources() {
        if (loader != null) {
            loader.dispose();
            loader = null;
        }
        super.releaseManagedResources();
    }
}
