/*
 * Base class for converters that draw a FrameSource's rows into a BufferedImage. The default
 * convert decodes each row into one ARGB int per pixel with decodeRow and stores it with setRGB.
 * Subclasses that write straight into the image's byte buffer override both convert and writeRow
 * instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;

import java.awt.image.BufferedImage;

public abstract class RowConverter {
    protected FrameSource source;
    protected BufferedImage image;

    protected RowConverter(FrameSource source, BufferedImage image) {
        this.source = source;
        this.image = image;
    }

    public void convert() {
        int xmin = 0;
        int width = source.headerInfo.width;
        int height = source.headerInfo.height;
        // One row buffer is reused for every row, so decodeRow must overwrite every element each
        // time.
        int[] row = new int[source.headerInfo.width];

        for (int y = 0; y < height; y++) {
            decodeRow(source.readRow(y), row);
            // With a height of one, the scansize argument never takes part in indexing, so the 1
            // passed here does not change which elements are read.
            image.setRGB(xmin, y, width, 1, row, 0, 1);
        }
    }

    protected abstract void decodeRow(PixelRow r, int[] output);

    protected void writeRow(PixelRow r, BufferedImage destination) {
        // Any subclass whose convert calls writeRow must override it.
        throw new NotImplementedException();
    }
}
