/*
 * Renders JPEG-compressed tiles as 32-bit ARGB pixels for an image processor, while JpegTiledImage
 * does the tile decoding and calls renderRegion for each tile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.RawDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

public class PartialArgbImage extends JpegTiledImage {
    private final ImageProcessor processor;

    public PartialArgbImage(DataReader containerRead, ImageProcessor processor, long offset, TiffTagImage image) {
        super(containerRead, offset, image);
        this.processor = processor;
    }

    /**
     * Each decoded tile's share of the region is loaded as ARGB and passed to the processor given
     * at construction.
     */
    @Override
    protected void renderRegion(RawDataImage rawImage, Rectangle2 region) {
        rawImage.loadPartialArgb32Pixels(region.Clone(), this.processor);
    }
}
