/*
 * Writes a raw pixel buffer back into the image when finish is called. finish first validates the
 * buffer against the image, then returns unless needsConversion holds. When the buffer format
 * matches the target format, the subclass copies rows directly. Otherwise every pixel is read,
 * mapped to an ARGB int and stored through the image's colour model.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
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
 * A pixel decoder resource.
 */
public abstract class ConvertingRasterBase extends PixelDecoder implements Finishable {
    /**
     * The raw buffer whose byte array getRawBytes reads during finish.
     */
    protected RawBitmap pixelData;

    protected ConvertingRasterBase(RasterBitmap image, LockData pixels, final RawBitmap pixelData) {
        super(image, pixels);
        this.pixelData = pixelData;
    }

    /**
     * Finishes the buffer object.
     */
    @Override
    public void finish() {
        checkBitmap(pixelData);
        if (!needsConversion()) {
            return;
        }

        if (getFormat() == getTop()) {
            transferRows();
        } else {
            convertImage();
        }
    }

    protected abstract void transferRows();

    protected void convertImage() {
        final BufferedImage img = getImage();
        final WritableRaster raster = getRaster();
        final ColorModel argbModel = img.getColorModel();
        // One sample array is reused for every pixel, so getDataElements fills it instead of
        // allocating a new one.
        final Object argbSamples = createSampleArray(raster);

        createPixelIterator(getRawBytes()).iterate(new PixelIterator.Callback() {
            @Override
            public void visit(int offsetX, int offsetY, int rasterX, int rasterY, ByteCursor buffer) {
                // readPixel reads one byte by default and subclasses may read more; mapPixel then
                // turns the value into ARGB.
                int index = readPixel(buffer);
                int pixel = mapPixel(index);
                Object argbData = argbModel.getDataElements(pixel, argbSamples);
                raster.setDataElements(rasterX, rasterY, argbData);
            }
        });
    }

    protected int readPixel(ByteCursor reader) {
        return reader.readByte();
    }

    protected abstract int mapPixel(int pixel);

    protected byte[] getRawBytes() {
        return (byte[]) pixelData.getPixelData().getUuid().getData();
    }

    private void checkBitmap(RawBitmap bitmap) {
        // Throws AccessViolationException when the order bit is set and the buffer is taller than
        // the image, or wider than it unless the image pixel format is 197634.
        if (hasOrderBit(getLeft()) && (bitmap.getWidth() > image.getWidth32() && image.getPixelFormat() != 197634 || bitmap.getHeight() > image.getHeight20()))
        {
            throw new AccessViolationException();
        }

        if (getTop() == 1052676 && getFormat() != getTop() && hasOrderBit(getLeft())) {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    /**
     * When this is false, finish returns without touching the image.
     */
    private boolean needsConversion() {
        return hasOrderBit(getLeft()) || getFormat() == getTop();
    }
}
