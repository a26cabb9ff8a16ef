package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.thirdparty.lib.pd.internal.imaging.internal.scaling.BitmapCropper;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * An argb-raster pixel-processing class for 64-bpp 16-bit RGBA data.
 */
@Deprecated
public class Rgba64Raster extends AbstractImageLoader {

    /**
     * Initializes a new instance of the <see cref="Rgba64Raster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     * @param format The image format information.
     */
    public Rgba64Raster(Bitmap2 b, LockedRegion region, LockedBitmap format) {
        super(b, region, format);
    }

    @Override
    protected void decodeToBuffer() {
        DataBuffer buffer = getDataBuffer5();
        byte[] rawBytes = readBytes();
        int rawOffset = 0;

        int offset = getDataOffset();
        int rowSkip = getRowSkip();

        for (int y = 0; y < this.height; y++) {
            for (int i = 0; i < this.width; i++) {
                // A pixel is eight bytes of little-endian 16-bit samples in blue, green, red,
                // alpha order. The buffer receives them as red, green, blue, alpha.
                int b16 = (rawBytes[rawOffset + 1] & 0xFF) << 8 | rawBytes[rawOffset + 0] & 0xFF;
                int g16 = (rawBytes[rawOffset + 3] & 0xFF) << 8 | rawBytes[rawOffset + 2] & 0xFF;
                int r16 = (rawBytes[rawOffset + 5] & 0xFF) << 8 | rawBytes[rawOffset + 4] & 0xFF;
                int a16 = (rawBytes[rawOffset + 7] & 0xFF) << 8 | rawBytes[rawOffset + 6] & 0xFF;

                // store the samples in the buffer
                buffer.setElem(offset++, r16);
                buffer.setElem(offset++, g16);
                buffer.setElem(offset++, b16);
                buffer.setElem(offset++, a16);

                rawOffset += 4 * 2; // 4 2-byte samples
            }
            rawOffset += this.paddedStride;
            offset += rowSkip;
        }
    }

    @Override
    protected void decodeToImage() {
        BufferedImage image = getImage();
        byte[] rawBytes = readBytes();
        int rawBuffer = 0;

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {

                // combine into an int value
                int color = 0x00000000;

                int b16 = (rawBytes[rawBuffer + 1] & 0xFF) << 8 | rawBytes[rawBuffer] & 0xFF;

                int b8 = BitmapCropper.scaleTo8Bit(b16) & 0x0FF;
                color |= b8;

                int g16 = (rawBytes[rawBuffer + 3] & 0xFF) << 8 | rawBytes[rawBuffer + 2] & 0xFF;

                int g8 = BitmapCropper.scaleTo8Bit(g16) & 0x0FF;
                color |= g8 << 8;

                int r16 = (rawBytes[rawBuffer + 5] & 0xFF) << 8 | rawBytes[rawBuffer + 4] & 0xFF;

                int r8 = BitmapCropper.scaleTo8Bit(r16) & 0x0FF;
                color |= r8 << 16;

                // reduce the 16-bit alpha to 8 bits
                int a16 = (rawBytes[rawBuffer + 6] & 0xFF) + (rawBytes[rawBuffer + 7] & 0xFF) * 255;
                // If a16 >> 5 fits in a byte it is used directly; for example, 4000 >> 5 = 125.
                // From 8192 up, scaleTo8Bit is used instead.
                int a8 = a16 >> 5 > 0xFF ? BitmapCropper.scaleTo8Bit(a16) & 0x0FF : a16 >> 5 & 0x0FF;

                color |= a8 << 24;

                // add the color to the final image
                image.setRGB(this.left + x, this.top + y, color);

                rawBuffer += 4 * 2; // 4 2-byte samples
            }
            rawBuffer += this.paddedStride;
        }
    }
}
