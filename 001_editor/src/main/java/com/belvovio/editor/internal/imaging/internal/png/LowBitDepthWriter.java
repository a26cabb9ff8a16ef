/*
 * Packs one-byte-per-pixel samples into PNG bit depths below 8 before handing them to a
 * PngFilterWriter. write resets the bit state and creates a fresh output stream. encodeRows then
 * rescales each sample and feeds it to writeBits, which collects bits most significant first and
 * emits whole bytes, and each row is padded to a byte boundary. The packed rows go to the filter
 * writer with the rectangle width replaced by bytes per row.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterWriter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resample.ProgressReporter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class LowBitDepthWriter implements ColorData {
    private final PngHeaderSource header;
    private final PngFilterWriter pixelWriter;
    private final int maxIndex;
    private final double maxValue;
    private MemoryStream output;
    private int bitBuffer;
    private int bitCount;

    public LowBitDepthWriter(PngHeaderSource header, PngFilterWriter pixelWriter) {
        this.header = header;
        this.pixelWriter = pixelWriter;
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.maxValue = (double) ((1 << (header.bitDepth() & 0xFF)) - 1);
        if (this.header.colorType() == 3) {
            // Indexed images rescale against the last palette index; all other images rescale
            // against 255.
            this.maxIndex = this.header.palette().size() - 1;
        } else {
            this.maxIndex = 255;
        }
    }

    /**
     * Writes to the stream created by write, so it cannot be used before write has run.
     */
    public void emitByte(byte outputByte) {
        this.output.writeByte(outputByte);
    }

    @Override
    public void write(IntRectangle bounds, byte[] imageData, Point2 bpp, Point2 dpi) {
        this.output = new MemoryStream();
        this.bitCount = 0;
        this.bitBuffer = 0;

        int widthBytes = this.header.rowBytes(bounds.getWidth());

        // The filter writer works in bytes, so the destination rectangle keeps the origin and
        // height but takes the packed byte count per row as its width.
        IntRectangle destBounds = new IntRectangle(
                bounds.getX(),
                bounds.getY(),
                widthBytes,
                bounds.getHeight()
        );

        this.pixelWriter.write(destBounds, encodeRows(bounds.getRegion(), imageData), bpp.copy(), dpi.copy());
    }

    @Override
    public void writeWithProgress(IntRectangle bounds, byte[] imageData, Point2 bpp, Point2 dpi, ProgressReporter reportProgress) {
        throw new NotImplementedException();
    }

    private int scale(int index) {
        // Maps 0..maxIndex onto 0..maxValue. With maxIndex 255 and depth 2, index 128 gives
        // 128*3/255 + 0.5 ≈ 2.006, which rounds to 2.
        return (int) MathUtils.round((double) index * this.maxValue / (double) this.maxIndex + 0.5);
    }

    private void writeBits(int value, int count) {
        if (count == 0) {
            throw new com.belvovio.editor.internal.shaded.vendor.imaging.internal.Exceptions.Exception("Attempt to write 0 bits");
        }

        int bits = value;
        int bitCount_ = this.bitCount;
        // Masks value to count bits and places them just below the pending bits in a 24-bit window
        // whose top byte is bits 23 to 16. With 6 bits pending and count 2, the new bits land at
        // bits 17 to 16.
        int v = (bits & ((1 << count) - 1)) << 24 - (bitCount_ + count);
        int tempBitBuffer = v | this.bitBuffer;
        int tempBitCount = bitCount_ + count;

        // Emits each completed byte from the top of the window and shifts the rest up, leaving
        // fewer than 8 bits pending.
        for (; tempBitCount >= 8; tempBitCount -= 8) {
            this.emitByte((byte) ((tempBitBuffer >> 16) & 0xFF));
            tempBitBuffer <<= 8;
        }
        this.bitBuffer = tempBitBuffer;
        this.bitCount = tempBitCount;
    }

    private void padToByte() {
        // Seven zero bits push any 1 to 7 pending bits past a byte boundary so that they are
        // emitted, and the leftover is then discarded. With nothing pending, no byte is written.
        this.writeBits(0, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }

    private byte[] encodeRows(IntRectangle bounds, byte[] imageData) {
        for (int y = 0; y < bounds.getHeight(); y++) {
            int rowOffset = y * bounds.getWidth();
            for (int x = 0; x < bounds.getWidth(); x++) {
                byte pixelByte = imageData[rowOffset + x];
                this.writeBits(this.scale(pixelByte & 0xFF), (int) this.header.bitDepth() & 0xFF);
            }
            this.padToByte();
        }
        return this.output.toArray();
    }
}
