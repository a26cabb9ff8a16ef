/*
 * Base for operations that copy a decoded pixel buffer into an image's raster. process validates
 * the buffer against the operation's limits, then returns early unless the pixel format is
 * supported or the colour types match. After that it either copies rows through the subclass's
 * decodeRows (same colour type) or converts pixel by pixel. The per-pixel path chains readPixel,
 * mapSample and the image's ColorModel, so subclasses customise conversion by overriding those two
 * hooks, while decodeParams holds the source buffer that every step reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.AbstractImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class AbstractRasterUnpacker extends AbstractImageOperation implements RasterProcessor {
    /**
     * Source pixel buffer and its dimensions, read by validation and by getInputBytes.
     */
    protected BitmapBuffer decodeParams;

    protected AbstractRasterUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap);

        decodeParams = decode;
    }

    @Override
    public void process() {
        // Validation runs first, so size and format errors surface before any pixel is written.
        validateParams(decodeParams);

        // Nothing is written when the pixel format is unsupported and the colour types differ.
        if (!needsConversion()) {
            return;
        }

        // Equal colour types allow a raw row copy, and any mismatch goes through per-pixel
        // conversion.
        if (getSourceColorType() == getTargetColorType()) {
            decodeRows();
        } else {
            convertRows();
        }
    }


    protected abstract void decodeRows();


    /**
     * Converts every pixel the walker visits. readPixel assembles a packed int from the input,
     * mapSample turns it into the value handed to the ColorModel, and getDataElements encodes that
     * default-RGB int into the raster's own element layout.
     */
    protected void convertRows() {
        final BufferedImage image = getImage();
        final WritableRaster raster = getRaster();
        final ColorModel colorModel = image.getColorModel();
        // One element array is captured and reused for every pixel: getDataElements fills it and
        // setDataElements stores it, so nothing is allocated per pixel.
        final Object elements = allocateDataElements(raster);

        PixelWalker walker = createPixelWalker(getInputBytes());

        walker.forEachPixel(new PixelWalker.PixelCallback() {
            @Override
            public void visit(int i, int j, int x, int y, PackedRaster input) {
                int argb = readPixel(input);

                int sample = mapSample(argb);

                // Writes at the image coordinates x, y supplied by the walker; i and j are not
                // used here.
                raster.setDataElements(x, y, colorModel.getDataElements(sample, elements));
            }
        });

    }


    /**
     * Default reads one byte per pixel. Multi-byte formats override this to consume their whole
     * pixel, so each call leaves the input positioned at the next pixel.
     */
    protected int readPixel(PackedRaster input) {
        return input.readByte();
    }


    /**
     * Receives readPixel's value and must return an int that ColorModel.getDataElements reads as a
     * default ARGB pixel.
     */
    protected abstract int mapSample(int sample);

    /**
     * Assumes the buffer's data holds a byte array; any other type fails with ClassCastException.
     */
    protected byte[] getInputBytes() {
        return (byte[]) decodeParams.getBuffer().getData().getBytes();
    }

    /**
     * Both rules apply only to supported pixel formats. First, the buffer may not be taller than
     * the maximum height, nor wider than the maximum width unless the limits' mode is 197634.
     * Second, a target colour type of 1052676 needs a matching source type.
     */
    private void validateParams(BitmapBuffer decodeParams) {
        if (isSupportedFormat(getPixelFormat()) &&
                (decodeParams.getWidth() > limits.getMaxWidth()
                        && limits.getMode() != 197634
                        || decodeParams.getHeight() > limits.getMaxHeight())) {
            throw new ArgumentOutOfRangeException();
        }

        if (getTargetColorType() == 1052676
                && getSourceColorType() != getTargetColorType()
                && isSupportedFormat(getPixelFormat())) {
            throw new ArgumentException2("Parameter 'format' is not valid");
        }
    }

    private boolean needsConversion() {
        return isSupportedFormat(getPixelFormat()) || getSourceColorType() == getTargetColorType();
    }
}
