/*
 * Converts 3-byte pixels into palette indices packed several to an output byte. Each pixel becomes
 * an opaque ARGB value that is matched against the destination palette, and indices out of range
 * are replaced by the default. Indices are shifted into the bitBuffer field from a falling bit
 * position, and a byte is written when it is full or the row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

public class RgbToIndexedPackedConverter extends IndexedConverterBase {
    /**
     * The partially filled output byte. It is zeroed on every flush and is always empty when a row
     * finishes.
     */
    private byte bitBuffer;

    public RgbToIndexedPackedConverter(int imageWidth, int imageHeight, int theBitDepth, ColorType3 theColorModel, Rectangle2 rect, ColorType3 destinationColorModel, int destinationBitDepth,
                                       PixelPalette destinationPalette, int paletteDefaultIndex)
    {
        super(imageWidth, imageHeight, theBitDepth, theColorModel, rect.copy(), destinationColorModel, destinationBitDepth,
            destinationPalette, paletteDefaultIndex);
    }

    @Override
	protected void convertRows(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int dLineSize, int startBitPos){
        for (int a = 0; a < sLines; a++){
            int lSource = sLineLocation + sourceLineSize * a;
            int lDesert = a * dLineSize + dLocation;
            int bitPos = startBitPos;
            int pixel = lSource;
            for (int b = 0; b < sLineWidth; b++){
                // Java evaluates the operands left to right, so the three pixel++ reads take the
                // first byte into bits 16-23, the second into bits 8-15 and the third into bits
                // 0-7. The alpha is forced to 0xFF.
                int rgb = -16777216 | (pixels[pixel++] & 0xFF) << 16 | (pixels[pixel++] & 0xFF) << 8 | pixels[pixel++] & 0xFF;
                int index = destinationPalette.getIndexAt(rgb);
                // This keeps an index that is too large from overwriting the bits of neighbouring
                // pixels.
                if (index > maxIndex){
                    index = paletteDefaultIndex;
                }
                // Only the low 8 bits of the shifted index survive the byte cast. For example,
                // with a depth of 2 and a start position of 6, four pixels fill bits 6, 4, 2 and
                // 0.
                this.bitBuffer = (byte)(this.bitBuffer & 0xFF | ((byte)(index << bitPos)) & 0xFF);
                // In that example the position falls to -2 after the fourth pixel, which triggers
                // the flush.
                bitPos -= destinationBitDepth;
                // flush the packed byte when it is full or the row ends
                if (bitPos < 0 || b + 1 == sLineWidth){
                    bitPos = bitShiftStep;
                    bytes[lDesert++] = this.bitBuffer;
                    this.bitBuffer = (byte)0;
                }
            }
        }
    }
}
