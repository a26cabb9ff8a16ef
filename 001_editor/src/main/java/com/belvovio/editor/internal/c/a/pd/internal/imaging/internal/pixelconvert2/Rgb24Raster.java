package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBuffer;

/**
 * A pixel-processing class for 24-bit RGB data (in BGR order).
 */
@Deprecated
public class Rgb24Raster extends RasterConverterBase {

    /**
     * Initializes a new instance of the <see cref="Rgb24Raster"/> class.
     *
     * @param b      The image to lock into
     * @param region The region to lock
     */
    public Rgb24Raster(Bitmap2 b, LockedRegion region) {
        super(b, region);
    }

    /**
     * Writes three bytes per pixel in blue, green, red order and drops alpha. The result array
     * needs height * (width * 3 + paddedStride) bytes.
     */
    @Override
    protected void convertSamples(int[] samples, byte[] result) {
        int x = 0;
        for (int y = 0; y < this.height; y++) {
            for (int col = 0; col < this.width; col++) {
                // color from image is in the form: 0xFF6A6A6A ({alpha} {red} {green} {blue})
                // need the final as {byte blue} {byte green} {byte red} in 3 bytes
                int sample = samples[y * this.width + col];

                byte red = (byte) (sample >> 16 & 0xFF);
                byte green = (byte) (sample >> 8 & 0xFF);
                byte blue = (byte) (sample & 0xFF);

                result[x++] = blue;
                result[x++] = green;
                result[x++] = red;
            }
            // skip over bytes at the end of this row, if any (scan line)
            x += this.paddedStride;
        }
    }

    /**
     * Fills the target buffer with the source's raw bytes, three samples per pixel.
     */
    @Override
    protected void fillBytes(byte[] result) {
        // Bytes are copied in their stored order with no channel swap, unlike convertSamples. The
        // offsets step by rowSkip at the source and by paddedStride at the target.
        int target = 0; // target pixel buffer index
        DataBuffer buffer = getDataBuffer5();
        int offset = getDataOffset();

        // the number of elements to skip at the end of each row
        int rowSkip = getRowSkip();

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {

                // copy the three samples of each pixel over
                result[target++] = (byte) buffer.getElem(offset++);
                result[target++] = (byte) buffer.getElem(offset++);
                result[target++] = (byte) buffer.getElem(offset++);
            }
            // skip over bytes at the end of this row, if any
            offset += rowSkip;

            // skip over bytes at the end of this row, if any (scan line)
            target += this.paddedStride;
        }
    }
}
