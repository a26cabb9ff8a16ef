package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Base of the TIFF codecs: the options (tags) of one image frame and the image size, with the
 * strip layout read from them.
 */
public abstract class TiffCodec {
    private final TiffOptions2 options;
    private final int width;
    private final int height;

    /**
     * @param options The tiff options of the frame.
     * @param width The image width.
     * @param height The image height.
     */
    protected TiffCodec(TiffOptions2 options, int width, int height) {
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
     * Rows of each strip. An absent tag, 0 or a value past the image height means one strip for
     * the whole image.
     */
    public int getRowsPerStrip() {
        long rowsPerStrip = this.options.getRowsPerStrip();
        return rowsPerStrip <= 0 || rowsPerStrip > this.height ? this.height : (int) rowsPerStrip;
    }

    /**
     * Reverses the bit order of count bytes from offset, in place (TIFF fill order 1 and 2).
     */
    public static void reverseBits(byte[] data, int offset, int count) {
        BitOrder.reverseBits(data, offset, count);
    }
}
