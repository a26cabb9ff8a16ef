/*
 * Collects a whole image's pixels in a JPEG encoder and, once every pixel has arrived, writes the
 * encoded image as one block to a RowEncoder. The constructor picks the JPEG subsampling from the
 * TIFF photometric value and sets a JFIF header. writeRows counts down the remaining pixels, and
 * only the call that brings the count exactly to zero produces output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.BitMasks;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class TiffStripWriter {
    private final RowEncoder writer;
    private final JpegImage2 compressor;
    private final int width;
    private final int height;
    private int remainingPixels;

    public TiffStripWriter(int imageWidth, int height, RowEncoder writer, TiffOptions2 options) {
        this.width = imageWidth;
        this.height = height;
        this.writer = writer;
        // Areas passed to writeRows must add up to exactly this count, or the encoded data is
        // never written.
        this.remainingPixels = this.height * this.width;

        JpegOptions2 jpegOptions = new JpegOptions2();
        jpegOptions.setSubsampling(BitMasks.toColorSpace(options.getPhotometric()));
        this.compressor = new JpegImage2(jpegOptions, imageWidth, height);
        this.compressor.setJfif(new JfifHeader());
    }

    public void writeRows(int[] data, Rectangle2 area) {
        this.compressor.writePixels(area.Clone(), data);
        this.remainingPixels -= area.getWidth() * area.getHeight();
        // The encoded bytes go out as a single row, and skipRows(height) then moves the encoder
        // past all image rows; finally disposes the buffer even when writing throws.
        if (this.remainingPixels == 0) {
            MemoryStream2 buffer = new MemoryStream2();
            try {
                this.compressor.writeTo(buffer);
                byte[] bufferData = buffer.getBuffer();
                this.writer.writeRow(bufferData, (int) buffer.getLength());
                this.writer.skipRows(this.height);
            } finally {
                buffer.dispose();
            }
        }
    }
}
