/*
 * Converts rows of three-byte Y, Cb, Cr samples into palette indices packed several to a byte.
 * IndexedConverter.convert works out the starting bit shift and passes it to packRow. For each
 * sample, packRow builds an opaque ARGB value through YccToRgbaFixed16, asks the inherited palette
 * for its index, and ORs that index into packedByte. The byte is written out once it is full or
 * the row ends. The constructor also fills four chroma tables with fixed-point products of the
 * centred Cb and Cr values.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.jpeg.RawSegment;

public class YcbcrIndexedConverter extends IndexedConverter
{
    /**
     * Shared table from ScanDecoder.getSharedTable(); packRow calls reset and then prepare on it
     * at the start of every row.
     */
    private final RawSegment quantizer;
    private int[] redFromCr;
    private int[] blueFromCb;
    private int[] greenFromCr;
    private int[] greenFromCb;
    /**
     * Accumulates indices between pixels; the flush at row end sets it back to 0, so a finished
     * row leaves nothing in it for the next row.
     */
    private byte packedByte;
    
    /**
     * Scales to 16.16 fixed point and rounds to nearest, e.g. 1.402 * 65536 = 91881.47, plus 0.5
     * truncates to 91881.
     */
    private static int toFixed(final double number)
    {
        return (int)(number*65536.0 + 0.5);
    }
    
    public YcbcrIndexedConverter(final int srcX, final int srcY, final int srcStride, final PixelFormat2 srcPixelFormat, final Rectangle2 srcRect, final PixelFormat2 dstPixelFormat, final int bufferOffsetOut, final FilterSource destinationPalette, final int fallbackIndex)
    {
        super(srcX, srcY, srcStride, srcPixelFormat, srcRect.copy(), dstPixelFormat, bufferOffsetOut, destinationPalette, fallbackIndex);
        this.quantizer = ScanDecoder.getSharedTable();
        this.initTables();
    }
    
    @Override
    protected void packRow(final byte[] buffer, final int bufferOffset, final int srcX, final int width, final int height, final byte[] outBuffer, final int outOffset, final int outStride, final int shift)
    {
        for (int i = 0; i < height; ++i) {
            final int index = bufferOffset + this.srcStride * i;
            int x = outOffset + i * outStride;
            int currentShift = shift;
            this.quantizer.reset();
            this.quantizer.prepare();
            int u = index;
            for (int j = 0; j < width; ++j) {
                final byte y = buffer[u++];
                final byte cb = buffer[u++];
                final byte cr = buffer[u++];
                // Alpha is forced to 0xFF, so every colour is looked up as fully opaque.
                final int pixel = 0xFF000000 | (YccToRgbaFixed16.yccToRed(y, cb, cr) & 0xFF) << 16 | (YccToRgbaFixed16.yccToGreen(y, cb, cr) & 0xFF) << 8 | (YccToRgbaFixed16.yccToBlue(y, cb, cr) & 0xFF);
                int index2 = this.palette.getFilter(pixel);
                // A palette answer wider than the index field is replaced, e.g. with 4-bit indices
                // (maxIndex 15) a result of 20 becomes fallbackIndex.
                if (index2 > this.maxIndex) {
                    index2 = this.fallbackIndex;
                }
                // With 4-bit indices and shift 4, index 0xA gives 0xA0 and the shift drops to 0;
                // index 0x3 then gives 0xA3 and the shift drops to -4, which triggers the flush.
                this.packedByte = (byte)((this.packedByte & 0xFF) | (byte)(index2 << currentShift) & 0xFF);
                currentShift -= this.bitsPerIndex;
                // Flush when the byte is full or the row ends.
                if (currentShift < 0 || j + 1 == width) {
                    currentShift = this.resetShift;
                    outBuffer[x++] = this.packedByte;
                    this.packedByte = 0;
                }
            }
        }
    }
    
    private void initTables()
    {
        this.redFromCr = new int[256];
        this.blueFromCb = new int[256];
        this.greenFromCr = new int[256];
        this.greenFromCb = new int[256];
        // Entry k holds the value for a chroma sample of k - 128, so index 0 is -128 and index 128
        // is 0.
        for (int index = 0, i = -128; index < 255; ++index, ++i) {
            // 32768 is half of one 16.16 unit and is added before the 16-bit shift.
            this.redFromCr[index] = BitMath.roundShift(toFixed(1.402) * i + 32768, 16);
            this.blueFromCb[index] = BitMath.roundShift(toFixed(1.772) * i + 32768, 16);
            // The green entries stay unshifted in 16.16 form so the Cr and Cb terms can be added
            // before one shift; only the Cb table carries the 32768 half unit, so the sum gets it
            // once.
            this.greenFromCr[index] = -toFixed(0.71414) * i;
            this.greenFromCb[index] = -toFixed(0.34414) * i + 32768;
        }
    }
}
