package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;

/**
 * Base of the TIFF frame decoders: the options (tags) of one image directory and the image size,
 * with the strip layout read from them.
 */
public abstract class IfdInfo {
    private final TiffOptions2 options;
    private final int width;
    private final int height;

    protected IfdInfo(TiffOptions2 options, int width, int height) {
        this.options = options;
        this.width = width;
        this.height = height;
    }

    public TiffOptions2 getOptions() {
        return this.options;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * The TIFF Compression tag value of the frame.
     */
    public int getCompression() {
        return this.options.getCompression();
    }

    /**
     * Rows of each strip. An absent tag, 0 or a value past the image height means one strip for
     * the whole image.
     */
    public int getRowsPerStrip() {
        long rowsPerStrip = this.options.getRowsPerStrip();
        return rowsPerStrip <= 0 || rowsPerStrip > this.height ? this.height : (int) rowsPerStrip;
    }

    /**
     * Rows of each strip as the tags give them, bounded by the image length in the same way.
     */
    public static int getStripFactor(TiffOptions2 options) {
        long rowsPerStrip = options.getRowsPerStrip();
        long imageLength = options.getImageLength();
        return (int) (rowsPerStrip <= 0 || rowsPerStrip > imageLength ? imageLength : rowsPerStrip);
    }

    /**
     * Reverses the bit order of count bytes from offset, in place (TIFF FillOrder 1 and 2).
     */
    public static void reverseBits(byte[] data, int offset, int count) {
        BitOrder.reverseBits(data, offset, count);
    }

    /**
     * Turns fill order 1 data into the least significant bit first order the readers take, in
     * place.
     */
    public static void convertBytes(byte[] data, int offset, int count) {
        BitOrder.reverseBits(data, offset, count);
    }
}
