package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 Pixel converter that applies a lookup table and packs the results of several source bytes into one
 destination byte, carrying a partly filled byte over to the next line.
 */
public class LookupBitPacker extends LookupPixelConverter {

    /**
     * Holds the destination bits packed so far. It is cleared only when a full byte is written or
     * a partial byte is flushed at the end of the bounds, so it carries over between lines and
     * calls.
     */
    private byte pendingByte;

    /**
     Creates a new {@code LookupBitPacker} instance.

     @param srcFormat       Source pixel format.
     @param srcLineLength   Source line byte length.
     @param srcBitDepth     Source bit depth.
     @param srcPalette      Source color palette.
     @param srcColorType    Source color type.
     @param bounds          Conversion region bounds.
     @param dstBitDepth     Destination bit depth.
     @param dstPalette      Destination color palette for indexed values.
     @param dstColorType    Destination color type.
     @param convertMode     Conversion mode, see {@link LookupPixelConverter}.
     @param transformer     Pixel transformer, used when {@code convertMode} is neither 0 nor 1.
     @param fallbackIndex   Index used for values that exceed the destination range.
     */
    public LookupBitPacker(int srcFormat, int srcLineLength, int srcBitDepth, PixelPalette srcPalette, ColorType3 srcColorType, Rectangle2 bounds, int dstBitDepth, PixelPalette dstPalette, ColorType3 dstColorType, int convertMode, Transformer2 transformer, int fallbackIndex) {
        super(srcFormat, srcLineLength, srcBitDepth, srcPalette, srcColorType, bounds.copy(), dstBitDepth, dstPalette, dstColorType, convertMode, transformer, fallbackIndex);
    }

    /**
     Converts a single line of data.

     @param src     Source data buffer.
     @param srcPos  Starting position of the source line in the buffer.
     @param srcX    X-coordinate of the starting source pixel.
     @param width   Number of source pixels to convert.
     @param count   Number of lines to convert.
     @param dst     Destination data buffer.
     @param dstPos  Starting position of the destination line in the buffer.
     @param dstLen  Destination line byte length.
     */
    @Override
    protected void convertLine(byte[] src, int srcPos, int srcX, int width, int count, byte[] dst, int dstPos, int dstLen) {
        // srcX is used as a bit offset here; lim is the last source byte touched. With srcX 4,
        // width 3 and 4-bit source: (4 + 12 - 1) / 8 = 1, so 2 source bytes are read.
        int lim = ((srcX + (width * this.sourceComponentCount)) - 1) / 8;
        int srcByteCount = (lim - (srcX / 8)) + 1;
        // This is the number of source bytes that fill one destination byte. With 8-bit source and
        // 2-bit destination it is 4, and each lookup entry is shifted by 8 / 4 = 2 bits more than
        // the previous one.
        int pixelsPerByte = this.sourceComponentCount / this.destinationBitDepth;
        int srcRestartX = 8 * pixelsPerByte;
        int shiftPerPixel = 8 / pixelsPerByte;
        int startColumn = (srcX % srcRestartX) / 8;
        // This is true only when this call reaches the last source byte of the bounds width. Only
        // then may a partly filled byte be written out.
        boolean writePartial = lim == (((this.pixelFormat.getWidth() * this.sourceComponentCount) - 1) / 8);
        for (int i = 0; i < count; i++) {
            int index = srcPos + (i * this.sourceLineSize);
            int dstIndex = (i * dstLen) + dstPos;
            int column = startColumn;
            for (int j = 0; j < srcByteCount; j++) {
                // Each lookup entry holds its pixel in the top bits. Shifting right by the column
                // places it after the bits already pending.
                byte shifted = (byte) ((this.lookupTable[src[index++] & 0xff] & 0xff) >> (shiftPerPixel * column));
                this.pendingByte = (byte) ((this.pendingByte & 0xff) | (shifted & 0xff));
                column++;
                if (column == pixelsPerByte) {
                    column = 0;
                    dst[dstIndex++] = this.pendingByte;
                    this.pendingByte = 0;
                }
            }
            // on the last byte of the bounds, flush the partly packed byte
            if (!writePartial) {
                continue;
            }
            // A zero column means the last byte was already written inside the loop.
            if (column > 0) {
                dst[dstIndex] = this.pendingByte;
                this.pendingByte = 0;
            }
        }
    }
}
