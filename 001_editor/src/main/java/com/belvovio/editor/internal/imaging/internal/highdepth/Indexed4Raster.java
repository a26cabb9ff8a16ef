package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

/**
 * An argb-raster pixel-processing class for 4bpp images.
 */
@Deprecated
public class Indexed4Raster extends AbstractImageLoader {

    /**
     * Initializes a new instance of the <see cref="Indexed4Raster"/> class.
     *
     * @param b      The image to load into.
     * @param region The region to lock.
     * @param format The image format information.
     */
    public Indexed4Raster(Bitmap2 b, LockedRegion region, LockedBitmap format) {
        super(b, region, format);
    }

    /**
     * Fills the raw image buffer.
     */
    @Override
    protected void decodeToBuffer() {
        // Stores the raw palette indices 0..15 rather than ARGB colors.
        int[] buffer = getBuffer(false);
        getRaster4().setSamples(this.left, this.top, this.width, this.height, 0, buffer);
    }

    /**
     * Fills the image buffer.
     */
    @Override
    protected void decodeToImage() {
        int[] buffer = getBuffer(true);
        getImage().setRGB(this.left, this.top, this.width, this.height, buffer, 0, this.width);
    }

    /**
     * Unpacks the 4-bit-per-pixel values.
     */
    private int[] getBuffer(boolean toArgb) {
        byte[] rawBytes = readBytes();
        int rawOffset = 0;

        // The high nibble holds a byte's first pixel, so unpacking starts with a shift of 4.
        int rawShift = 4;
        int[] buffer = new int[this.width * this.height];

        // fill the buffer from the images
        for (int i = 0; i < buffer.length; i++) {
            // The 0x0F mask also drops the sign bits that a byte of 0x80 or above carries after
            // the shift.
            int pxl = rawBytes[rawOffset] >> rawShift & 0x0F;
            buffer[i] = toArgb ? toArgb(pxl) : pxl; // lookup palette sample

            // see if we need to break for a new line
            if ((i + 1) % this.width == 0) {
                // we've completed a scan line
                rawShift = 4;
                // Every row starts on a fresh byte. Skipping the current byte plus padding also
                // drops the unused low nibble when the width is odd.
                rawOffset += this.paddedStride + 1;
            } else if (rawShift == 0) {
                // we've completed a byte
                rawShift = 4;
                rawOffset++;
            } else if (rawShift == 4) {
                rawShift = 0;
            }
        }

        return buffer;
    }

    private int toArgb(int shortGray) {
        // NIBBLE_TABLE needs at least 16 entries, one per 4-bit index.
        return LookupTables.NIBBLE_TABLE[shortGray];
    }
}
