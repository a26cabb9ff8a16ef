package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.awt.image.BufferedImage;

/**
 * Base class for rows conversion into target BufferedImage.
 */
public abstract class RowConverter
{
    protected RasterSource source;
    protected BufferedImage target;

    protected RowConverter(RasterSource source, BufferedImage target)
    {
        this.source = source;
        this.target = target;
    }

    /**
     * This is the default path: decode each row to ARGB ints, then store them with setRGB.
     * Subclasses that write raw bytes override it.
     */
    public void convert()
    {
        int W = source.info.width;
        int H = source.info.height;
        // One buffer serves all rows, so decodeRow must overwrite every entry each time.
        int[] pixels = new int[source.info.width];
        for (int y = 0; y < H; y++)
        {
            RasterRow row = source.getRow(y);
            decodeRow(row, pixels);
            // With a height of 1, the scansize argument never advances the offset.
            target.setRGB(0, y, W, 1, pixels, 0, 1);
        }
    }

    /**
     * Decodes row contents into ARGB pixel values in <code>pixels</code>.
     * @param row decoding row
     * @param pixels the array of pixels to decode into
     */
    protected abstract void decodeRow(RasterRow row, int[] pixels);

    /**
     * Decodes row and writes it contents into target image data block.
     * @param source decoding row
     * @param target target image
     */
    protected void writeRows(RasterRow source, BufferedImage target)
    {
        // Any subclass whose convert calls writeRows must override this.
        throw new NotImplementedException();
    }
}
