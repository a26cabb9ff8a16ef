package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging.internal.format.PixelConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base of the converters that copy the pixels of a region of the image into a locked buffer,
 * row by row, in the requested pixel format.
 */
public abstract class MultiChannelRowWriter extends PixelConverterBase implements PixelConverter {
    protected MultiChannelRowWriter(Bitmap2 image, LockedRegion region) {
        super(image, region);
    }

    @Override
    public LockedBitmap toRaster(boolean writeOnly) {
        // One buffer holds every row with its padding.
        byte[] buffer = new byte[stride * height];
        // In write-only mode the caller supplies all pixels, so nothing is read.
        if (!writeOnly) {
            if (getSourceFormat() == getHeight15()) {
                fillRow(buffer);
            } else {
                writeToBuffer(buffer);
            }
        }

        return new LockedBitmap(width, height, getHeight15(), stride, 0, buffer);
    }

    /**
     * Copies the region when the image has the requested format: the samples of the image are
     * read in order and each pixel goes through the visitor.
     */
    protected void fillRow(byte[] buffer) {
        RasterCursor cursor = new RasterCursor(left, top, width, height, getImage());
        new RegionPixelIterator(left, top, width, height, cursor, createBufferWriter(buffer))
                .forEachPixel(createVisitor());
    }

    /**
     * The visitor of the direct copy: one sample per pixel, mapped and written.
     */
    protected RegionPixelIterator.PixelVisitor createVisitor() {
        return new RegionPixelIterator.PixelVisitor() {
            @Override
            public void accept(RasterCursor cursor, PixelStream stream) {
                writePixel(mapValue(cursor.readSample()), stream);
            }
        };
    }

    /**
     * Converts the region when the image has another format: each pixel is taken as ARGB, mapped
     * to the requested format and written.
     */
    protected void writeToBuffer(byte[] buffer) {
        final BufferedImage image = getImage();
        final ColorModel colorModel = image.getColorModel();
        final WritableRaster raster = image.getRaster();
        // One sample array is reused for every pixel.
        final Object samples = createSampleArray(raster);

        createRegion(buffer).forEachPixel(new PixelRegionIterator.PixelCallback() {
            @Override
            public void accept(int x, int y, int sx, int sy, PixelStream pixels) {
                int argb = colorModel.getRGB(raster.getDataElements(sx, sy, samples));
                writePixel(mapValue(argb), pixels);
            }
        });
    }

    /**
     * Maps a color to the pixel value of the requested format.
     */
    protected abstract int mapValue(int color);

    /**
     * Writes the pixel value to the buffer in the size and order of the requested format.
     */
    protected abstract void writePixel(int value, PixelStream stream);
}
