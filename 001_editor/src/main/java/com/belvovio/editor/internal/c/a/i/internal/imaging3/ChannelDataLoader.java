/*
 * Reads CMYK layer pixels, with optional alpha, from PSD channel data into one 5-bytes-per-pixel
 * buffer covering the clip rectangle. The first call to process only fills the buffer from the
 * interleaved source. Every later call alpha-blends its source rows over what is already stored,
 * using the layer opacity. The buffer therefore depends on call order: the first chunk is the
 * base, and later chunks are composited over it.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.math.Rounding;

/**
 * Represents a loader which reads pixels from PSD channel data.
 */
public class ChannelDataLoader implements IPartialRawDataLoader {

    /**
     * Four CMYK bytes plus one alpha byte per stored pixel.
     */
    private static final int BYTES_PER_PIXEL = 5;
    /**
     * Byte length of one buffer row, derived from the clip width given to the constructor; for
     * example, width 10 gives 50.
     */
    private final int rowStride;
    private final Rectangle clipBounds = new Rectangle();

    private PsdChannel[] channelDescriptors;
    /**
     * Stays null until the first process call allocates it; that null check is what separates the
     * copy pass from the blend passes.
     */
    private byte[] pixelBuffer;
    /**
     * Supplies channel count and opacity, so it must be set before process is first called.
     */
    private PsdLayer pixelHeader;

    /**
     * Initializes a new instance of the {@link ChannelDataLoader} class.
     *
     * @param rectangle The clip rectangle.
     */
    public ChannelDataLoader(Rectangle rectangle) {
        rectangle.CloneTo(this.clipBounds);
        this.rowStride = rectangle.getWidth() * BYTES_PER_PIXEL;
    }

    /**
     * Gets the channel descriptors.
     */
    public PsdChannel[] getChannelDescriptors() {
        return this.channelDescriptors;
    }

    /**
     * Sets the channel descriptors.
     */
    public void setChannelDescriptors(PsdChannel[] value) {
        this.channelDescriptors = value;
    }

    /**
     * Gets the pixel data.
     */
    public byte[] getPixelBuffer() {
        return this.pixelBuffer;
    }

    /**
     * Gets the PSD layer which contains layer pixels.
     */
    public PsdLayer getPixelHeader() {
        return this.pixelHeader;
    }

    /**
     * Sets the PSD layer which contains specified layer pixels.
     */
    public void setPixelHeader(PsdLayer value) {
        this.pixelHeader = value;
    }

    @Override
    public void process(Rectangle rectangle, byte[] srcPixels, Point palette, Point padding) {
        int minY = rectangle.getTop();
        int maxY = rectangle.getBottom();
        int startX = rectangle.getX();
        if (this.pixelBuffer == null) {
            // Sized for the whole clip rectangle, not just this chunk.
            this.pixelBuffer = new byte[this.rowStride * this.clipBounds.getHeight()];
            // Source pixels are interleaved, so the channel count is the step between source
            // pixels.
            int stride = this.pixelHeader.getChannelCount();
            // Starting byte offset in the buffer; palette supplies the pixel column and row, but
            // the row length comes from the incoming rectangle's width rather than the clip width.
            int i = ((palette.getY() * rectangle.getWidth()) + palette.getX()) * BYTES_PER_PIXEL;
            int j = 0;
            // Stops at whichever runs out first, the buffer or the source.
            while ((i < this.pixelBuffer.length) && (j < srcPixels.length)) {
                this.pixelBuffer[i] = srcPixels[j];
                this.pixelBuffer[i + 1] = srcPixels[j + 1];
                this.pixelBuffer[i + 2] = srcPixels[j + 2];
                this.pixelBuffer[i + 3] = srcPixels[j + 3];
                // A layer with only four channels gets a fully opaque alpha byte.
                this.pixelBuffer[i + 4] = stride > 4 ? srcPixels[j + 4] : (byte) 255;
                i += 5;
                j += stride;
            }

            return;
        }

        // Rectangle coordinates index the buffer directly: x picks the column here and y picks the
        // row below.
        int offsetX = startX * BYTES_PER_PIXEL;
        byte[] dstPixels = this.pixelBuffer;
        // Masked to the unsigned range 0..255.
        int opacity = this.pixelHeader.getOpacity() & 255;
        // Masked to the unsigned range 0..65535.
        int channelCount = this.pixelHeader.getChannelCount() & 65535;
        int j = 0;
        int rectWidth = rectangle.getWidth();
        for (int y = minY; y < maxY; y++) {
            int stride = (this.rowStride * y) + offsetX;
            for (int x = 0; x < rectWidth; x++) {
                byte c = srcPixels[j++];
                byte m = srcPixels[j++];
                byte y1 = srcPixels[j++];
                byte k = srcPixels[j++];
                // Without a fifth channel, every pixel's weight is the layer opacity.
                byte a = (byte) opacity;
                if (channelCount > 4) {
                    // Per-pixel alpha is combined with opacity through Rounding.multiply, and the
                    // source cursor advances by a fifth byte.
                    a = (byte) Rounding.multiply(srcPixels[j++] & 0xFF, opacity);
                }

                byte oldCyan = dstPixels[stride];
                byte oldMagenta = dstPixels[stride + 1];
                byte oldYellow = dstPixels[stride + 2];
                byte oldKey = dstPixels[stride + 3];
                // Only the four colour bytes are updated in this pass; the stored alpha byte keeps
                // its first-pass value.
                switch (a) {
                    case (byte) 255:
                        dstPixels[stride] = c;
                        dstPixels[stride + 1] = m;
                        dstPixels[stride + 2] = y1;
                        dstPixels[stride + 3] = k;
                        break;
                    case 0:
                        dstPixels[stride] = oldCyan;
                        dstPixels[stride + 1] = oldMagenta;
                        dstPixels[stride + 2] = oldYellow;
                        dstPixels[stride + 3] = oldKey;
                        break;
                    // Integer weighted average; with a=128, new 200 and old 100: 200*128/255=100
                    // plus 100*127/255=49 gives 149.
                    default:
                        dstPixels[stride] = (byte) ((((c & 0xFF) * (a & 0xFF)) / 255) + (((oldCyan & 0xFF) * (255 - (a & 0xFF))) / 255));
                        dstPixels[stride + 1] = (byte) ((((m & 0xFF) * (a & 0xFF)) / 255) + (((oldMagenta & 0xFF) * (255 - (a & 0xFF))) / 255));
                        dstPixels[stride + 2] = (byte) ((((y1 & 0xFF) * (a & 0xFF)) / 255) + (((oldYellow & 0xFF) * (255 - (a & 0xFF))) / 255));
                        dstPixels[stride + 3] = (byte) ((((k & 0xFF) * (a & 0xFF)) / 255) + (((oldKey & 0xFF) * (255 - (a & 0xFF))) / 255));
                        break;
                }

                stride += BYTES_PER_PIXEL;
            }
        }
    }

    @Override
    public void process(Rectangle rectangle, byte[] srcPixels, Point palette, Point padding, LoadOptions options) {
        // The options argument is ignored; loading is identical to the four-argument form.
        this.process(rectangle, srcPixels, palette, padding);
    }
}
