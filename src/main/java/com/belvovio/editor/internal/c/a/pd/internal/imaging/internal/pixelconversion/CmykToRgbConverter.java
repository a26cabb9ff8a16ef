/*
 * Turns four-byte source pixels into three output bytes per pixel in two stages. First r, g and b
 * are derived from the first three bytes, each scaled by the fourth. Then r, g and b go through
 * fixed-point weight tables to give a luma byte followed by two chroma bytes centred on 128.
 * colorTable is filled once by the constructor and only read by convertRows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class CmykToRgbConverter extends Disposable2 {
    /**
     * colorTable values carry 16 fraction bits, and each output sum is shifted right by this
     * amount to get back a whole byte.
     */
    private static final int fixedPointShift = 16;

    /**
     * Each offset starts a 256-entry slice of colorTable. cbBlueOffset and crRedOffset are both
     * 1280, so the Cb blue and Cr red lookups read the same entries. The highest slice, at 1792,
     * ends at index 2047, the last slot of tableSize.
     */
    private static final int cbBlueOffset = 2304 - 1024;
    private static final int crBlueOffset = 2816 - 1024;
    private static final int yBlueOffset = 512;
    /**
     * 1 << 23 is 128 after the final shift by 16; it centres both chroma outputs, so a gray or
     * black pixel gives 128 for each.
     */
    private static final int chromaBias = 1 << (fixedPointShift + 7);
    private static final int cbGreenOffset = 1024;
    private static final int crGreenOffset = 1536;
    private static final int yGreenOffset = 256;
    /**
     * Half a unit (32768), added before the right shift so results round to nearest instead of
     * truncating.
     */
    private static final int roundingHalf = 1 << (fixedPointShift - 1);
    private static final int cbRedOffset = 768;
    private static final int crRedOffset = 1280;
    private static final int yRedOffset = 0;

    private static final int tableSize = 2048;

    /**
     * Entry offset+i holds weight times i in 16.16 fixed point. Rounding and bias are folded into
     * the blue slices, so each output needs only three lookups and one shift.
     */
    private final int[] colorTable = new int[tableSize];

    public CmykToRgbConverter(
            int sourceStride,
            int sourceX,
            int sourceY,
            PixelFormat2 sourcePixelFormat,
            Rectangle2 sourceRect,
            PixelFormat2 destinationPixelFormat,
            int destinationStride) {
        super(
                sourceStride,
                sourceX,
                sourceY,
                sourcePixelFormat,
                sourceRect.Clone(),
                destinationPixelFormat,
                destinationStride);
        // toFixedPoint gives 19595, 38470 and 7471 for the luma weights, which sum to 65536. White
        // therefore gives (65536*255 + 32768) >> 16 = 255, and black gives 0.
        for (int i = 0; i <= 255; i++) {
            colorTable[i + yRedOffset] = toFixedPoint(0.299) * i;
            colorTable[i + yGreenOffset] = toFixedPoint(0.587) * i;
            colorTable[i + yBlueOffset] = toFixedPoint(0.114) * i + roundingHalf;
            colorTable[i + cbRedOffset] = -toFixedPoint(0.16874) * i;
            colorTable[i + cbGreenOffset] = -toFixedPoint(0.33126) * i;
            // The Cb weights 11059 and 21709 sum to 32768, which equals the 0.5 weight. The terms
            // cancel for gray, leaving (8388608 + 32767) >> 16 = 128.
            colorTable[i + cbBlueOffset] = toFixedPoint(0.5) * i + chromaBias + roundingHalf - 1;
            colorTable[i + crGreenOffset] = -toFixedPoint(0.41869) * i;
            colorTable[i + crBlueOffset] = -toFixedPoint(0.08131) * i;
        }
    }

    @Override
    protected void convertRows(
            byte[] source,
            int sourceOffset,
            int sourceBitOffset,
            int sourceWidth,
            int sourceHeight,
            byte[] destination,
            int destinationOffset,
            int destinationStride) {
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            int inputOffset;
            for (int x = 0; x < sourceWidth; x++) {
                // Pixel starts are spaced by the source format's channel count, and four bytes are
                // read from each start.
                inputOffset = x * sourceFormat.getChannelCount() + sourceLineOffset;
                // Each value is 1 minus byte/255, and the formulas below take 1 minus it again, so
                // r = 255 * (c/255) * (k/255) with c and k the raw first and fourth bytes. For
                // example, c = 255 and k = 128 give about 128.
                double cyan = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                double magenta = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                double yellow = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;
                double black = 1.0 - (source[inputOffset++] & 0xFF) / 255.0;

                // The clamp keeps values within 0 to 255 before the narrowing cast. Values of 128
                // and up become negative bytes, which the & 0xFF at each lookup turns back into 0
                // to 255.
                byte r = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1 - cyan) * (1 - black)));
                byte g = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1 - magenta) * (1 - black)));
                byte b = (byte) ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255 * (1 - yellow) * (1 - black)));

                // Luma byte: the three weight lookups summed, then shifted down 16 bits.
                destination[destinationLineOffset++] = (byte)
                        ((colorTable[(r & 0xFF) + yRedOffset] +
                                colorTable[(g & 0xFF) + yGreenOffset] +
                                colorTable[(b & 0xFF) + yBlueOffset]) >> fixedPointShift);
                // First chroma byte, lifted by 128 through the chromaBias folded into the cbBlue
                // slice.
                destination[destinationLineOffset++] = (byte)
                        ((colorTable[(r & 0xFF) + cbRedOffset] +
                                colorTable[(g & 0xFF) + cbGreenOffset] +
                                colorTable[(b & 0xFF) + cbBlueOffset]) >> fixedPointShift);
                // Second chroma byte. Its red term reads the slice at 1280, which also holds
                // chromaBias and rounding; the Cr green and blue weights, 27439 and 5329, sum to
                // 32768.
                destination[destinationLineOffset++] = (byte)
                        ((colorTable[(r & 0xFF) + crRedOffset] +
                                colorTable[(g & 0xFF) + crGreenOffset] +
                                colorTable[(b & 0xFF) + crBlueOffset]) >> fixedPointShift);
            }
        }
    }

    /**
     * Scales a weight to 16 fraction bits and rounds to nearest. For example, 0.299 * 65536 =
     * 19595.26, and adding 0.5 then truncating gives 19595.
     */
    private static int toFixedPoint(double value) {
        return (int)((value * (1 << fixedPointShift)) + 0.5);
    }
}
