/*
 * Converts 3-byte pixels stored blue, green, red into palette indices packed several to a byte.
 * Each pixel is widened to an opaque ARGB int and looked up in the destination palette. The index
 * is OR-ed into the bitBuffer field at a falling bit position, and that byte is written out when
 * it has no room left or the row ends. Source and destination row starts are computed from the row
 * number, so every row begins on a fresh destination byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

public class BgrToIndexedPackedConverter extends IndexedConverterBase {
    /**
     * Holds the byte being filled. The flush at the end of each row always resets it to zero, so
     * no bits carry over between rows or between calls.
     */
    private byte bitBuffer;

    public BgrToIndexedPackedConverter(int sourceBaseline, int sourceLineSize, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle, ColorType3 desertColorModel,
                                       int desertBitDepth, PixelPalette desertPalette, int defaultIndex){
        super(sourceBaseline, sourceLineSize, sourceBitDepth, sourceColorModel, sourceRectangle.copy(),
            desertColorModel, desertBitDepth, desertPalette, defaultIndex);
    }

    @Override
	protected void convertRows(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int lDesertLocation, int dLineSize, int initialBitPos){
        for (int a = 0; a < sLines; a++){
            int lSource = sLineLocation + sourceLineSize * a;
            int lDesert = a * dLineSize + lDesertLocation;
            int bitPos = initialBitPos;
            int pixel = lSource;
            for (int b = 0; b < sLineWidth; b++){
                int current = pixel;
                byte bByte = pixels[current++];
                byte gByte = pixels[current++];
                byte rByte = pixels[current];
                // The alpha bits are forced to 0xFF (-16777216 is 0xFF000000), so the palette is
                // always searched with an opaque color.
                int rgb = -16777216 | (rByte & 0xFF) << 16 | (gByte & 0xFF) << 8 | bByte & 0xFF;
                int index = this.destinationPalette.getIndexAt(rgb);

                // Indices above maxIndex are replaced by the default index rather than written as
                // they are, so a wide value cannot spill into the neighbouring bit fields.
                if (index > this.maxIndex){
                    index = this.paletteDefaultIndex;
                }
                // The byte cast keeps only the low 8 bits of the shifted index. For example, with
                // a depth of 4 and a bit position of 4, index 3 lands as 0x30 in the high nibble.
                this.bitBuffer = (byte)(this.bitBuffer & 0xFF | ((byte)(index << bitPos)) & 0xFF);
                // Continuing that example, the bit position goes 4, then 0, then -4, which
                // triggers the flush after two pixels.
                bitPos -= destinationBitDepth;

                // flush the packed byte when it is full or the row ends
                if (bitPos < 0 || b + 1 == sLineWidth){
                    bitPos = bitShiftStep;
                    bytes[lDesert++] = this.bitBuffer;
                    this.bitBuffer = (byte)0;
                }
                pixel += this.bytesPerRow;
            }
        }
    }
}
