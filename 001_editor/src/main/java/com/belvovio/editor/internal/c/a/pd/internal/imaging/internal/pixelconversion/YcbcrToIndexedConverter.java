/*
 * Converts 3-byte YCbCr pixels into palette indices packed several to a byte. packRow walks each
 * rectangle row by sourceLineSize and turns every pixel into an opaque ARGB int through
 * YcbcrPixelConverter's float helpers. It looks that color up in the inherited palette and shifts
 * the index into the pixels accumulator. A byte is flushed when it fills or when the row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YcbcrToIndexedConverter extends ColorConverter3 {

    /**
     * Holds the byte being assembled from packed indices; it is reset to 0 after every write, so
     * no bits carry into the next byte.
     */
    private byte pixels;

    private final ColorProfile lookupSource = JpegDecoder.getDefaultTable();

    private int[] greenFromCr;
    private int[] redOffsets;
    private int[] blueOffsets;
    private int[] greenFromCb;

    private static final int fixedShift = 16;
    private static final int roundingBias = 32768;

    public YcbcrToIndexedConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom, PaletteSource paletteSource, int transparentIndex) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom, paletteSource, transparentIndex);

        buildTables();
    }

    @Override
    protected void packRow(byte[] source, int startRow, int width, int rectWidth, int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize, int pixelPosition) {
        int pixIdx;
        // Each row starts j source strides past startRow and j destination strides past
        // startRowDestination, so padding between rows is skipped.
        for (int j = 0; j < rectHeight; j++) {
            int sourceIdx = startRow + this.sourceLineSize * j;
            int destinationIdx = startRowDestination + j * destinationLineSize;
            // num is the left shift for the next index, counting down from pixelPosition by
            // destinationBitsPerPixel.
            int num = pixelPosition;
            lookupSource.getOffset();
            lookupSource.getTable();

            for (int i = 0; i < rectWidth; i++) {
                byte y = source[sourceIdx++];
                byte cb = source[sourceIdx++];
                byte cr = source[sourceIdx++];

                // Red, green and blue go to bits 16, 8 and 0 with alpha forced to 0xff, which
                // gives an opaque ARGB int for the palette lookup.
                int rgb = (0xff000000 | ((YcbcrPixelConverter.toRed(y, cb, cr) & 0xff) << 16)
                        | ((YcbcrPixelConverter.toGreen(y, cb, cr) & 0xff) << 8)
                        | ((YcbcrPixelConverter.toBlue(y, cb, cr) & 0xff)));

                pixIdx = this.palette.getEntryIndex(rgb);
                // Indices above maxIndex are written as defaultIndex instead.
                if (pixIdx > this.maxIndex) {
                    pixIdx = this.defaultIndex;
                }

                // Palette indices are packed into bytes starting at the high bits
                this.pixels = (byte) ((0xff & pixels) | ((0xff & (pixIdx << num))));
                // Example with 4 bits per pixel and num starting at 4: the first index lands in
                // the high nibble, the second at shift 0, then num becomes -4 and the byte is
                // written.
                num -= this.destinationBitsPerPixel;
                // A row's last pixel also flushes, so a partly filled byte is written with zero
                // low bits and the next row begins a fresh byte.
                if (num < 0 || (i + 1 == rectWidth)) {
                    // After a flush the shift restarts at bitShift; pixelPosition only sets the
                    // first byte of each row.
                    num = this.bitShift;
                    destination[destinationIdx++] = this.pixels;
                    this.pixels = 0;
                }
            }
        }
    }

    /**
     * Rounds a positive coefficient to 16 fractional bits; for example, 0.5 gives 32768.
     */
    private static int toFixedPoint(double value) {
        return (int) (value * 65536 + 0.5);
    }

    private void buildTables() {
        this.redOffsets = new int[256];
        this.blueOffsets = new int[256];
        greenFromCr = new int[256];
        greenFromCb = new int[256];

        int i = 0;
        // i2 starts at -128 while i starts at 0, so entry i holds the term for chroma value i -
        // 128.
        for (int i2 = -128; i < 255; i2++) {
            redOffsets[i] = BitMath.roundShift((int)(toFixedPoint(1.402) * i2 + roundingBias), fixedShift);
            blueOffsets[i] = BitMath.roundShift((int)(toFixedPoint(1.772) * i2 + roundingBias), fixedShift);
            greenFromCr[i] = (int)(-toFixedPoint(0.71414) * i2);
            greenFromCb[i] = (int)(-toFixedPoint(0.34414) * i2 + roundingBias);
            i++;
        }
    }
}
