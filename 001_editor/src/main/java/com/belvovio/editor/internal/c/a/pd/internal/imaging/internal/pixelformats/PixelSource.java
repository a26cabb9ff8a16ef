package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging.internal.format.PixelConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base class for converters that copy image pixels into a locked buffer.
 */
public abstract class PixelSource extends PixelConverterBase implements PixelConverter {
    /**
     * Constructor.
     * 
     * @param bmp
     *            Provides the source bitmap.
     * @param rect
     *            Specifies a portion of a bitmap to lock.
     */
    protected PixelSource(Bitmap2 bmp, LockedRegion rect) {
        super(bmp, rect);
    }

    @Override
    public LockedBitmap toRaster(boolean writeOnly) {
        // Validation runs before the buffer is allocated, so a bad region or format throws without
        // allocating.
        validateFormat();
        // One buffer holds every row including padding. For example, stride 40 and height 5 give
        // 200 bytes.
        byte[] buf = new byte[stride * height];
        // In write-only mode the buffer keeps Java's zero fill, because the caller is expected to
        // supply all pixels.
        if (!writeOnly) {
            // Matching formats allow a raw row copy. Any other pair goes through ARGB one pixel at
            // a time.
            if (getSourceFormat() == getHeight15()) {
                // Direct copy by row
                fillRows(buf);
            } else {
                // Must convert format
                fillFromImage(buf);
            }
        }
        return new LockedBitmap(width, height, getHeight15(),
                stride, 0, buf);
    }

    protected abstract void fillRows(byte[] buf);

    protected void fillFromImage(byte[] buffer) {
        final BufferedImage image = getImage();
        final ColorModel cm = image.getColorModel();
        final WritableRaster raster = image.getRaster();
        // One sample array is reused for every getDataElements call, avoiding a new array per
        // pixel.
        final Object inPixel = createSampleArray(raster);

        // Converting from generic BufferedImage to the target byte array
        createRegion(buffer).forEachPixel(new PixelRegionIterator.PixelCallback() {
            @Override
            public void accept(int x, int y, int sx, int sy,
                    PixelStream pixels) {
                // Get pixel as ARGB
                final int argb = cm.getRGB(raster.getDataElements(sx, sy,
                        inPixel));
                // convert ARGB to the target pixel value
                final int pixel = toPixelValue(argb);
                // write the pixel value to the buffer in correct size
                // and order
                writePixel(pixel, pixels);
            }
        });
    }

    /**
     * Write the pixel value to the buffer in correct size and order.
     */
    protected abstract void writePixel(int pixelValue, PixelStream pixels);

    /**
     * Receives the ARGB value that ColorModel.getRGB produced for one source pixel.
     */
    protected abstract int toPixelValue(int argb);

    protected void validateFormat() {
        // The region must be non-empty and lie inside the source. For example, width 100 with left
        // 90 and width 20 fails.
        if (left < 0 || top < 0 || width < 1 || height < 1
                || left + width > source.getWidth()
                || top + height > source.getHeight()) {
            fail();
        }
        int format = getHeight15();
        // Format 1052676 is rejected for a writable lock unless the source already has that
        // format.
        if (getSourceFormat() != 1052676
                && format == 1052676
                && isFlagBit2Set(getWidth23())) {
            fail();
        }
        // Lock mode 4 is always rejected.
        if (getWidth23() == 4) {
            fail();
        }
        // These target formats are always rejected, whatever the source.
        if (format == 131072
                || format == 2097152
                || format == 262144
                || format == 0
                || format == 1048576
                || format == 65536
                || format == 15
                || format == 524288) {
            fail();
        }
    }

    private void fail() {
        // Every failed check, including the bounds check, reports this same 'format' message.
        throw new ArgumentException(
            "Parameter 'format' is not valid");
    }

}
