/*
 * Converts 4-byte RGB pixels into 3-byte Y, Cb, Cr pixels with integer arithmetic. The constructor
 * precomputes every coefficient times every byte value into one int table of eight 256-entry
 * blocks. convertRows then needs only three lookups, two adds and a shift per output byte. The
 * half-weight terms, blue for Cb and red for Cr, share one block because cbOffset equals crOffset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToYcbcrConverter extends Disposable2 {

    private static final int yGreenBase = 256 * 4;
    private static final int crGreenBase = 256 * 3;
    private static final int cbRowBase = 256 * 7;
    private static final int crRowBase = 256 * 6;
    private static final int roundingBias = 32768;
    private static final int fixedShift = 16;
    private static final int zeroBase = 0;
    private static final int cbOffset = 256 * 5;
    private static final int crOffset = cbOffset;
    private static final int cgBase = 512;
    private static final int rowStep = 256;
    /**
     * This is 128 in 16.16 fixed point, which centers Cb and Cr on 128.
     */
    private static final int rangeOffset = 128 << 16;
    private final int[] lookupTable;

    public RgbToYcbcrConverter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat, Rectangle2 rectangle,
            PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);

        // Eight blocks of 256 fixed-point products, one block per RGB-to-YCbCr coefficient
        this.lookupTable = new int[256 << 3];
        // zeroBase, rowStep and cgBase hold the Y weights for red, green and blue. crGreenBase,
        // yGreenBase and cbOffset hold the Cb weights. crOffset, crRowBase and cbRowBase hold the
        // Cr weights.
        for (int i = 0; i <= 0xff; i++) {
            this.lookupTable[zeroBase + i] = toFixedPoint(0.299) * i;
            this.lookupTable[rowStep + i] = toFixedPoint(0.587) * i;
            this.lookupTable[cgBase + i] = toFixedPoint(0.114) * i + roundingBias;

            this.lookupTable[crGreenBase + i] = -toFixedPoint(0.16874) * i;
            this.lookupTable[yGreenBase + i] = -toFixedPoint(0.33126) * i;
            // The bias is reduced by one to keep the largest sum below 256: pure blue gives
            // 32768*255 + (128 << 16) + 32767 = 16777215, which shifts to 255. A full bias would
            // reach 256, which wraps to 0 in the byte cast.
            this.lookupTable[cbOffset + i] = toFixedPoint(0.5) * i + rangeOffset + roundingBias - 1;

            this.lookupTable[crRowBase + i] = -toFixedPoint(0.41869) * i;
            this.lookupTable[cbRowBase + i] = -toFixedPoint(0.08131) * i;
        }
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth, int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {
        for (int j = 0; j < rectHeight; j++) {
            int sourceIdx = startRow + this.sourceLineSize * j;
            int destinationIdx = startRowDestination + j * destinationLineSize;

            for (int i = 0; i < rectWidth; i++) {
                byte r = source[sourceIdx++];
                byte g = source[sourceIdx++];
                byte b = source[sourceIdx++];
                // The fourth source byte of each pixel is skipped.
                sourceIdx++;

                // The Y weights are 19595, 38470 and 7471, which sum to exactly 65536, so white
                // plus the bias gives 16744448, which shifts to 255.
                destination[destinationIdx++] = (byte) ((lookupTable[zeroBase + (r & 0xff)] + lookupTable[rowStep + (g & 0xff)] + lookupTable[cgBase + (b & 0xff)]) >> fixedShift);
                // For any gray r=g=b the Cb weights cancel (-11059 - 21709 + 32768 = 0), leaving
                // the 128 offset; the Cr weights cancel the same way, so gray maps to Cb = Cr =
                // 128.
                destination[destinationIdx++] = (byte) ((lookupTable[crGreenBase + (r & 0xff)] + lookupTable[yGreenBase + (g & 0xff)] + lookupTable[cbOffset + (b & 0xff)]) >> fixedShift);
                destination[destinationIdx++] = (byte) ((lookupTable[crOffset + (r & 0xff)] + lookupTable[crRowBase + (g & 0xff)] + lookupTable[cbRowBase + (b & 0xff)]) >> fixedShift);
            }
        }
    }

    private static int toFixedPoint(double value) {
        // Rounds a positive coefficient to 16 fractional bits; negative weights are negated after
        // rounding.
        return (int) (value * 65536 + 0.5);
    }
}
