package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.thirdparty.lib.pd.internal.imaging.internal.scaling.BitmapCropper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * An argb-raster pixel-processing class for images containing 16-bit RGB data.
 */
@Deprecated
public class Rgb48Raster extends AbstractImageLoader {

    /**
     * Initializes a new instance of the <see cref="Rgb48Raster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     * @param format The image format information.
     */
    public Rgb48Raster(Bitmap2 b, LockedRegion region, LockedBitmap format) {
        super(b, region, format);
    }

    /**
     * Fills the raw buffer.
     */
    @Override
    protected void decodeToBuffer() {
        final DataBuffer buffer = getDataBuffer5();
        final byte[] rawBytes = readBytes();
        int rawOffset = 0;
        int offset = getDataOffset();

        int rowSkip = getRowSkip();

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                // A pixel is six bytes of little-endian 16-bit samples in blue, green, red order.
                // The buffer keeps that order, three elements per pixel.
                int b16 = (rawBytes[rawOffset + 1] & 0xFF) << 8 | rawBytes[rawOffset + 0] & 0xFF;
                int g16 = (rawBytes[rawOffset + 3] & 0xFF) << 8 | rawBytes[rawOffset + 2] & 0xFF;
                int r16 = (rawBytes[rawOffset + 5] & 0xFF) << 8 | rawBytes[rawOffset + 4] & 0xFF;

                // store the samples in the buffer
                buffer.setElem(offset++, b16);
                buffer.setElem(offset++, g16);
                buffer.setElem(offset++, r16);

                rawOffset += 3 * 2; // 3 2-byte samples
            }
            // skip over the scanline padding (if any)
            rawOffset += this.paddedStride;

            // rowSkip moves past the target's spare elements, while paddedStride moves past the
            // source padding.
            offset += rowSkip;
        }
    }

    /**
     * Fills the image buffer.
     */
    @Override
    protected void decodeToImage() {
        final BufferedImage image = getImage();
        final byte[] rawBytes = readBytes();
        int rawBuffer = 0;

        // The source has no alpha, so every pixel is written fully opaque with 0xFF in the top
        // byte.
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int b16 = (rawBytes[rawBuffer + 1] & 0xFF) << 8 | rawBytes[rawBuffer] & 0xFF;
                int g16 = (rawBytes[rawBuffer + 3] & 0xFF) << 8 | rawBytes[rawBuffer + 2] & 0xFF;
                int r16 = (rawBytes[rawBuffer + 5] & 0xFF) << 8 | rawBytes[rawBuffer + 4] & 0xFF;

                // scaleTo8Bit reduces each 16-bit sample, and the mask keeps only its low byte.
                int b8 = BitmapCropper.scaleTo8Bit(b16) & 0x0FF;
                int g8 = BitmapCropper.scaleTo8Bit(g16) & 0x0FF;
                int r8 = BitmapCropper.scaleTo8Bit(r16) & 0x0FF;

                // composite to a color
                int color = 0xFF000000 | r8 << 16 | g8 << 8 | b8;

                // add the color to the final image
                image.setRGB(this.left + x, this.top + y, color);

                rawBuffer += 6; // move to the next pixel (3 samples/pixel, 16 bits/sample)
            }
            // skip over the scanline padding (if any)
            rawBuffer += this.paddedStride;
        }
    }
}
