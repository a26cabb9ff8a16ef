/*
 * Validates a lock request and then copies bitmap pixels into a newly allocated byte buffer that
 * is wrapped as the returned locked data. toImage always runs the checks in convertPixels first,
 * so an invalid region or format throws before any buffer is allocated. When stride and format
 * match, the subclass fills the buffer directly. Otherwise each pixel is read through the color
 * model as an RGB value, mapped to an index by mapColor and written to the stream by writeSample.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.PixelAccessor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base for lockers that copy bitmap pixels into a newly allocated locked buffer
 * in the requested pixel format.
 */
public abstract class AbstractIndexedConverter extends PixelAccessor implements LockRequest {
    protected AbstractIndexedConverter(Bitmap2 bitmap, DecoderOptions decoderOptions) {
        super(bitmap, decoderOptions);
    }

    /**
     * Returns the locked bitmap data in the requested pixel format.
     *
     * @param skipFill true to leave the buffer unfilled instead of copying the
     *                 bitmap pixels into it.
     * @return The locked bitmap data.
     */
    @Override
    public BitmapData2 toImage(boolean skipFill) {
        // Despite its name, convertPixels here only validates and throws ArgumentException; it
        // writes nothing.
        convertPixels();
        // The size is pixelBytes times channels; it is allocated even when skipFill is true, so
        // the caller still gets a zeroed buffer of full size.
        byte[] buffer = new byte[pixelBytes * channels];
        if (!skipFill) {
            // Equal stride and format select the subclass fast path; any mismatch goes through the
            // per-pixel color model route below.
            if (getStride() == getFormat()) {
                fillBuffer(buffer);
            } else {
                fillFromRaster(buffer);
            }
        }
        return new BitmapData2(
            bitsPerPixel,
            channels,
            getFormat(),
            pixelBytes,
            0,
            buffer
        );
    }

    protected abstract void fillBuffer(byte[] buffer);

    protected void fillFromRaster(byte[] buffer) {
        BufferedImage image = getBitmap();
        ColorModel colorModel = image.getColorModel();
        WritableRaster raster = image.getRaster();

        // One element array is created for the raster and reused by getDataElements on every
        // pixel, instead of allocating a new one per pixel.
        final Object pixelArray = createPixelArray(raster);
        createScanline(buffer).forEachPixel(new RegionIterator.PixelVisitor() {
            @Override
            public void visit(int regionX, int regionY, int x, int y, PackedStream reader) {
                Object pixel = raster.getDataElements(x, y, pixelArray);

                // getRGB turns the raw data elements into a packed ARGB int, which mapColor then
                // reduces to the index handed to writeSample.
                int value = colorModel.getRGB(pixel);
                final int index = mapColor(value);
                writeSample(index, reader);
            }
        });
    }

    protected abstract void writeSample(int index, PackedStream writer);

    protected abstract int mapColor(int value);

    protected void convertPixels() {
        // The region check treats bitsPerPixel and channels as the region's width and height: with
        // originX 10 and bitsPerPixel 20 on a 25-pixel-wide bitmap, 30 > 25 and the call fails,
        // and a zero or negative size also fails.
        if (originX < 0 || originY < 0 || bitsPerPixel < 1 || channels < 1 ||
            originX + bitsPerPixel > bitmap.getWidth() ||
            originY + channels > bitmap.getHeight()) {
            fail();
        }

        int format = getFormat();

        // Format 1052676 is rejected only when the stride differs from it and the source format
        // has a palette.
        if (getStride() != 1052676 && format == 1052676 && hasPalette(getSourceFormat())) {
            fail();
        }

        if (getSourceFormat() == 4) {
            fail();
        }

        // Each format value in this list is rejected outright, whatever the region or source
        // format.
        if (format == 131072 || format == 2097152 || format == 262144 || format == 0
            || format == 1048576 || format == 65536 || format == 15 || format == 524288) {
            fail();
        }
    }

    /**
     * Every rejection in convertPixels ends here with the same message, so callers cannot tell
     * which check failed.
     */
    private void fail() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}
