/*
 * Rescales one byte per sample to the header's bit depth and packs the samples into bytes, most
 * significant bit first, padding each row to a whole byte. The packed rows then go to a predictor
 * filter. encodeRow resets the stream and bit state, packRows feeds every sample through scale and
 * writeBits, and padRow closes each row.
 */
package com.belvovio.editor.internal.png.filter;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.filters.PredictorFilter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngHeader;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Packs samples of less than eight bits into bytes before filtering.
 */
class BitDepthPacker implements RowWriter {
    private final PngHeader header;
    private final PredictorFilter predictor;
    private final int paletteMax;
    /**
     * The largest value at the target depth, such as 3 for two-bit samples; scale maps paletteMax
     * onto it.
     */
    private final double bitMax;
    private MemoryStream output;
    /**
     * Pending bits sit left-aligned just below bit 24, and bitCount says how many are held;
     * between calls it stays under 8.
     */
    private int bitBuffer;
    private int bitCount;

    public BitDepthPacker(PngHeader header, PredictorFilter predictor) {
        this.header = header;
        this.predictor = predictor;
        this.bitCount = 0;
        this.bitBuffer = 0;
        this.bitMax = (1 << (header.getBitDepth() & 0xFF)) - 1;
        // colour type 3: palette-indexed
        if (this.header.getColorType() == 3) {
            // Palette indices are scaled against the last index, so with four entries at depth 2,
            // index 2 stays 2.
            this.paletteMax = this.header.getPalette().getWidth() - 1;
        } else {
            this.paletteMax = 255;
        }
    }

    /**
     * Needs encodeRow to have created output first; before that, the field is null.
     */
    public void writeByte(byte value) {
        this.output.writeByte(value);
    }

    @Override
    public void encodeRow(Rectangle2 region, byte[] data, Point2 offset, Point2 convertedPalette) {
        this.output = new MemoryStream();
        this.bitCount = 0;
        this.bitBuffer = 0;
        // The region's width is replaced by the packed byte count of a row, and the packed array
        // is built before the predictor runs, since Java evaluates arguments first.
        this.predictor.encodeRow(
                new Rectangle2(region.getX(), region.getY(),
                        header.computeRowBytes(region.getWidth()), region.getHeight()
                ),
                packRows(region.copy(), data),
                offset.copy(),
                convertedPalette.copy()
        );
    }

    private int scale(int i) {
        // Rounds to the nearest value: at depth 4 against 255, input 128 gives floor(128*15/255 +
        // 0.5) = floor(8.03) = 8.
        return (int) MathHelper.floor(((i * this.bitMax) / this.paletteMax) + 0.5);
    }

    private void writeBits(int bits, int count) {
        if (count == 0) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Attempt to write 0 bits");
        }

        // Keeps only the low count bits and places them just below the bits already held, so the
        // first sample lands in the top bits of its byte.
        bits &= (1 << count) - 1;
        this.bitCount += count;
        this.bitBuffer |= bits << (24 - this.bitCount);
        // Each full byte is taken from bits 16 to 23 and then shifted out; with two-bit samples, a
        // byte goes out after every fourth call.
        while (this.bitCount >= 8) {
            this.writeByte((byte) ((this.bitBuffer >> 16) & 0xFF));
            this.bitBuffer <<= 8;
            this.bitCount -= 8;
        }
    }

    private void padRow() {
        // Seven zero bits flush any partial byte: 6 pending bits become 13, one byte is written
        // and the reset drops the rest; with 0 pending, nothing is written.
        this.writeBits(0, 7);
        this.bitCount = this.bitBuffer = 0;
    }

    private byte[] packRows(Rectangle2 region, byte[] data) {
        for (int i = 0, y = 0; y < region.getHeight(); y++) {
            // Input holds one unsigned byte per sample and width bytes per row.
            i = y * region.getWidth();
            for (int x = 0; x < region.getWidth(); x++) {
                this.writeBits(this.scale(data[i + x] & 0xFF),
                        this.header.getBitDepth() & 0xFF
                );
            }

            this.padRow();
        }

        return this.output.toArray();
    }
}
