/*
 * Turns rows of three-byte Y, Cb, Cr pixels into palette indices packed several to a byte. For
 * each pixel, packRow builds an opaque ARGB value with the float helpers of YCbCrToArgbConverter
 * and gets an index from palette.findColorIndex. It ORs that index into pendingByte at a falling
 * bit offset, and stores the byte to dest when the byte fills or the row ends. The constructor
 * allocates four 256-entry fixed-point chroma tables and fills them through initTables.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.mathutil.FixedPointMath;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts packed YCbCr data to palette indices packed into bytes.
 */
public class Monochrome1BitDitherConverter extends PalettePackerBase {
    /**
     * Number of fraction bits in the fixed-point table values; toFixedPoint scales by 2^16 = 65536
     * to match.
     */
    private static final int precisionBits = 16;
    /**
     * Half of one unit at 16 fraction bits (0x8000 = 32768), added before the fraction bits are
     * dropped so results round to nearest instead of truncating.
     */
    private static final int halfStep = 0x8000;
    private final DecoderState workBuffer = JpegScanDecoder.getDefaultLookup();
    private int[] redTable;
    private int[] blueTable;
    private int[] greenTable;
    private int[] crTable;
    /**
     * Bits gathered for the output byte in progress; carried from pixel to pixel within a row and
     * reset to zero after each store to dest.
     */
    private byte pendingByte;

    /**
     * Constructor
     *
     * @param srcBitsPerPixel Source bits per pixel
     * @param srcByteOffsetVal Source byte offset value
     * @param srcLineSizeVal Source line size value
     * @param srcImagePixelFormat Source image pixel format
     * @param srcRect Source rectangle
     * @param destImagePixelFormat Destination image pixel format
     * @param destLineSizeVal Destination line size value
     * @param colorMapImpl Color map implementation
     * @param indexWhite White color index
     */
    public Monochrome1BitDitherConverter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal, ColorMap2 colorMapImpl, int indexWhite) {
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.getWidth(),
                destImagePixelFormat, destLineSizeVal, colorMapImpl, indexWhite);
        initTables();
    }

    /** {@inheritDoc} */
    @Override
    protected void packRow(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize,
            int bitOffset) {
        for (int y = 0; y < height; y++) {
            // Source rows are lineSize bytes apart, and each pixel takes three bytes read as Y,
            // Cb, Cr in that order.
            int srcLineStart = srcByteOffset + lineSize * y;
            int destLineStart = y * destLineSize + destByteOffset;
            int destBitOffset = bitOffset;
            workBuffer.getTableOffset();
            workBuffer.getTable();
            int si = srcLineStart, di = destLineStart;
            for (int x = 0; x < pixelWidth; x++) {
                byte y2 = src[si++];
                byte cb = src[si++];
                byte cr = src[si++];
                // Example: Y, Cb and Cr all 128 give 128 in each channel, so rgb is 0xFF808080;
                // alpha is forced to 0xFF for every pixel.
                int rgb = (0xff << 24)
                        | ((YCbCrToArgbConverter.yCbCrToRed(y2, cb, cr) & 0xff) << 16)
                        | ((YCbCrToArgbConverter.yCbCrToGreen(y2, cb, cr) & 0xff) << 8)
                        | (YCbCrToArgbConverter.yCbCrToBlue(y2, cb, cr) & 0xff);
                int argb = rgb;
                int paletteIndex = palette.findColorIndex(argb);
                // An index larger than bitMask would spill into the bits of neighbouring pixels,
                // so it is replaced by fallbackIndex.
                if (paletteIndex > bitMask) {
                    paletteIndex = fallbackIndex;
                }

                // Example with one bit per pixel and a start offset of 7: the first pixel lands in
                // bit 7 and the eighth in bit 0, after which the offset drops to -1 and the byte
                // is stored.
                pendingByte = (byte) ((pendingByte & 255) | ((byte) (paletteIndex << destBitOffset) & 255));
                destBitOffset -= destBitsPerPixel;
                // The last pixel of a row also stores the byte, so a partly filled byte is written
                // with its unused low bits zero and the next row starts a fresh byte at
                // initialShift.
                if (destBitOffset < 0 || x + 1 == pixelWidth) {
                    destBitOffset = initialShift;
                    dest[di++] = pendingByte;
                    pendingByte = (byte) 0;
                }
            }
        }
    }

    private static int toFixedPoint(double v) {
        // Rounds v times 65536 to the nearest integer for non-negative v; for example 1.402 gives
        // 91881.
        return (int) (v * 65536.0 + 0.5);
    }

    /**
     * Entry i stands for chroma value i - 128, so index 0 is -128 and index 128 is 0. The first
     * two tables hold whole-unit offsets already rounded down from fixed point. The last two stay
     * in 16-bit fixed point, and only the last carries halfStep, so a sum of one entry from each
     * is rounded once.
     */
    private void initTables() {
        crTable = new int[256];
        redTable = new int[256];
        greenTable = new int[256];
        blueTable = new int[256];
        int cb = -128;
        for (int i = 0; i < 255; i++) {
            // red Cr table
            crTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.402) * cb) + halfStep, precisionBits);

            // blue Cb table
            redTable[i] = FixedPointMath.shiftRight((toFixedPoint(1.772) * cb) + halfStep, precisionBits);

            // green Cr table
            greenTable[i] = -toFixedPoint(0.71414) * cb;

            // green Cb table
            blueTable[i] = -toFixedPoint(0.34414) * cb + halfStep;
            cb++;
        }
    }
}
