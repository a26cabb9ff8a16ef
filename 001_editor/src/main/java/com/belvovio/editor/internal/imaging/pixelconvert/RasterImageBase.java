/*
 * Builds a RawBitmap that holds a copy of an image region in the requested target format.
 * createDecoder validates the region and format, then allocates pixelSize bytes for each of height
 * rows. Unless the call is lazy, it fills them: a matching format goes through the subclass's
 * fillBuffer, while a different one reads each image pixel as ARGB, maps it with mapPixel and
 * writes it with writePixel.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging.raster.PixelDecoder;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * A pixel decoder.
 */
public abstract class RasterImageBase extends PixelDecoder implements DecoderFactory {
    protected RasterImageBase(RasterBitmap image, LockData pixels) {
        super(image, pixels);
    }

    @Override
    public RawBitmap createDecoder(boolean lazy) {
        checkFormat();
        // For example, pixelSize 400 and height 10 give 4000 bytes.
        byte[] pixeldata = new byte[pixelSize * height];
        // A lazy call returns the zero-filled buffer without reading the image.
        if (!lazy) {
            if (getFormat() == getTop()) {
                fillBuffer(pixeldata);
            } else {
                fillFromImage(pixeldata);
            }
        }
        // The result takes its format from getTop, not from the image's own format.
        return new RawBitmap(width, height, getTop(), pixelSize, 0, pixeldata);
    }

    protected abstract void fillBuffer(byte[] data);

    protected void fillFromImage(byte[] data) {
        final ColorModel argbModel;
        final WritableRaster raster;
        final Object argbSamples;
        BufferedImage img = getImage();
        argbModel = img.getColorModel();
        raster = img.getRaster();
        argbSamples = createSampleArray(raster);

        createPixelIterator(data).iterate(new PixelIterator.Callback() {
            @Override
            public void visit(int offsetX, int offsetY, int rasterX, int rasterY, ByteCursor buffer) {
                // The sample array is reused on every call. getRGB turns the raw samples into an
                // ARGB int before mapPixel converts it to the target value.
                Object argbData = raster.getDataElements(rasterX, rasterY, argbSamples);
                int pixel = mapPixel(argbModel.getRGB(argbData));
                writePixel(pixel, buffer);
            }
        });
    }

    protected abstract void writePixel(int pixel, ByteCursor source);

    protected abstract int mapPixel(int argb);

    protected void checkFormat() {
        // The region starts at (x, y) and has size width by height, and it
        // must fit inside the image. For example, image width 100 with x 90 and
        // width 20 gives 110, which is rejected. Ending exactly on the edge is allowed.
        if (x < 0 || this.y < 0 || width < 1 || height < 1
                || x + width > image.getWidth32() || this.y + height > image.getHeight20()) {
            throwInvalidFormat();
        }

        int format = getTop();
        // Rejects format 1052676 as a target with the alpha bit set, unless the image already has
        // that format.
        if (getFormat() != 1052676 && format == 1052676 && hasAlphaBit(getLeft())) {
            throwInvalidFormat();
        }
        if (getLeft() == 4) {
            throwInvalidFormat();
        }
        // These eight target formats are rejected outright.
        if (format == 131072 || format == 2097152 || format == 262144 || format == 0 || format == 1048576
                || format == 65536 || format == 15 || format == 524288) {
            throwInvalidFormat();
        }
    }

    /**
     * Every check in checkFormat fails with this same ArgumentException.
     */
    private void throwInvalidFormat() {
        throw new ArgumentException("Parameter 'format' is not valid");
    }
}
