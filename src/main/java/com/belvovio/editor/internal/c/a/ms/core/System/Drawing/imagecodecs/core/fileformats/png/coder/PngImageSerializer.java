/*
 * Packs rows that hold one byte per sample into the PNG bit depth and passes them to a filter
 * loader. Each process call resets the output stream and bit state and rescales every sample from
 * the input range to the bit-depth range. It packs the results most significant bit first, pads
 * each row to a byte boundary, and hands the packed rows to the PngFilter.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.filters.PngFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

class PngImageSerializer implements IPartialRawDataLoader {
    private final PngFilter filter;
    /**
     * Largest input value: the last palette index for indexed images, otherwise 255.
     */
    private final int MaxInSample;
    private final double MaxOutSample;
    private final PngFileSettings pngFileSettings;
    private MemoryStream serializeStream;
    /**
     * Count of packed bits still waiting in bitBuf; it is below 8 whenever emitBits returns.
     */
    private int putBits;
    /**
     * Pending bits sit left-aligned just below bit 24.
     */
    private int bitBuf;

    public PngImageSerializer(PngFileSettings pngFileSettings, PngFilter filter) {
        this.pngFileSettings = pngFileSettings;
        this.filter = filter;
        putBits = 0;
        bitBuf = 0;
        // Largest value at the target depth, for example 15 at depth 4.
        MaxOutSample = (1 << (pngFileSettings.getBitDepth() & 0xff)) - 1;
        if (this.pngFileSettings.getColorType() == 3)
            MaxInSample = (this.pngFileSettings.getPalette().getEntriesCount() - 1);
        else
            MaxInSample = 255;
    }

    public void emitByte(byte value) {
        serializeStream.writeByte(value);
    }

    @Override
    public void process(Rectangle interest, final byte[] rawData, Point srcLocation, Point srcMaxBounds) {
        serializeStream = new MemoryStream();
        putBits = 0;
        bitBuf = 0;

        // A packed row is lineByteLen(width) bytes long, so the filter gets that byte count as the
        // rectangle width instead of the pixel count.
        Rectangle normalizedInterest = new Rectangle(interest.getX(), interest.getY(), this.pngFileSettings.lineByteLen(interest.getWidth()), interest.getHeight());
        this.filter.process(normalizedInterest, rescale(interest.Clone(), rawData), srcLocation.Clone(), srcMaxBounds.Clone());
    }

    @Override
    public void process(Rectangle interest, byte[] rawData, Point srcLocation, Point srcMaxBounds, LoadOptions loadOptions) {
        throw new NotImplementedException();
    }

    /**
     * Maps 0..MaxInSample onto 0..MaxOutSample with rounding; at depth 4 from 0..255, pixel 128
     * gives floor(128*15/255 + 0.5) = 8.
     */
    private int convert(int pixel) {
        return (int) msMath.floor((pixel * MaxOutSample / MaxInSample) + 0.5);
    }

    private void emitBits(int bitsData, int sizeOfdata) {
        int bitPos;

        if (sizeOfdata == 0)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Attempt to write 0 bits");

        // Masks the value to sizeOfdata bits and places it right after the pending bits. For
        // example, 2-bit values 3 and 1 fill bits 23 to 20 as 1101, and after four values the loop
        // emits bits 23 to 16 as a byte.
        bitBuf |= (bitsData & ((1 << sizeOfdata) - 1)) << (24 - (putBits += sizeOfdata));
        for (bitPos = putBits; bitPos >= 8; bitPos -= 8) {
            emitByte((byte) ((bitBuf >> 16) & 0xFF));
            bitBuf <<= 8;
        }

        putBits = bitPos;
    }

    private void flush() {
        // Seven zero bits push out any partial byte (1 to 7 pending bits) padded with zeros; the
        // leftover is then discarded, so a row that already ended on a byte boundary gets no extra
        // byte.
        emitBits(0, 7);
        bitBuf = 0;
        putBits = 0;
    }

    private byte[] rescale(Rectangle interest, byte[] pixels) {
        for (int y = 0; y < interest.getHeight(); ++y) {
            // The input holds one byte per pixel and interest-width bytes per row.
            int rowOffset = y * interest.getWidth();
            for (int x = 0; x < interest.getWidth(); ++x) {
                emitBits(convert(pixels[rowOffset + x] & 0xff), this.pngFileSettings.getBitDepth() & 0xff);
            }

            flush();
        }

        return serializeStream.toArray();
    }
}
