package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Base class for decoding high-bit-depth images into argb.
 */
@Deprecated
abstract class Raster16Base extends AbstractImageLoader {

    /**
     * Initializes a new instance of the <see cref="Raster16Base"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     * @param format The image format image format.
     */
    protected Raster16Base(Bitmap2 b, LockedRegion region, LockedBitmap format) {
        super(b, region, format);
    }

    /**
     * Fills the raw image buffer.
     */
    @Override
    protected void decodeToBuffer() {
        // Writes 16-bit grays into the raster's data buffer; decodeToImage instead converts each
        // gray through toArgb.
        parseGrays(getDataBuffer5());
    }

    /**
     * Fills the image buffer.
     */
    @Override
    protected void decodeToImage() {
        // Source bytes are read from index 0, while pixels are written at the left/top offset of
        // the image.
        final BufferedImage image = getImage();
        final byte[] imgBytes = readBytes();
        int idx = 0;

        // Each pixel is two bytes, low byte first, so bytes 0x34, 0x12 give gray 0x1234. Source
        // rows are width * 2 bytes plus paddedStride.
        for (int y = 0; y < this.height; y++) {
            // do a line
            for (int x = 0; x < this.width; x++) {
                // shift and add the bytes together to form the 16 bit gray
                int gray = (gray = imgBytes[idx++] & 0xFF) | (imgBytes[idx++] & 0xFF) << 8;

                // add the color to the image
                image.setRGB(this.left + x, this.top + y, toArgb(gray));
            }
            // skip over bytes at the end of the line
            idx += this.paddedStride;
        }
    }

    /**
     * Fills target buffer with 16-bit gray data.
     */
    private void parseGrays(final DataBuffer buffer) {
        final byte[] imgBytes = readBytes();
        int idx = 0;

        // target buffer index
        int i2 = getDataOffset();

        // the number of elements to skip at the end of each row
        int rowSkip = getRowSkip();

        // The source and target indices advance independently: the source skips paddedStride bytes
        // per row, the target skips rowSkip elements.
        for (int y = 0; y < this.height; y++) {
            // do a line
            for (int x = 0; x < this.width; x++) {
                // shift and add the bytes together to form the 16 bit gray
                int gray = (gray = imgBytes[idx++] & 0xFF) | (imgBytes[idx++] & 0xFF) << 8;

                // copy the bytes over
                buffer.setElem(i2++, gray);
            }

            // skip over bytes at the end of the line
            idx += this.paddedStride;

            // skip over bytes at the end of this row, if any
            i2 += rowSkip;
        }
    }

    /**
     * Converts a 16-bit gray value to an ARGB pixel.
     */
    protected abstract int toArgb(int shortGray);
}
