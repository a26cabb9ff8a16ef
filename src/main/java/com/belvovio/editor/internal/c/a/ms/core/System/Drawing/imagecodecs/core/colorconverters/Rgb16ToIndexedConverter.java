/*
 * Turns each 16-bit pixel into an opaque ARGB colour, looks up its nearest palette index, and
 * packs the indices into destination bytes, high bits first. Palette, pixel size, mask, fallback
 * index and initial shift come from the RgbToIndexedConverter base. The partly filled byte lives
 * in the field currentByte and is flushed when its bits run out or the row ends, so no byte spans
 * two rows.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class Rgb16ToIndexedConverter extends RgbToIndexedConverter {
    /**
     * Accumulates packed indices until flushed; it is reset to 0 after each write.
     */
    private byte currentByte;

    public Rgb16ToIndexedConverter(int width, int height, int stride, PixelDataFormat format, Rectangle rect, PixelDataFormat destFormat, int iter, IColorPalette pal, int bitPerByte) {
        super(width, height, stride, format, rect.Clone(), destFormat, iter, pal, bitPerByte);
    }

    @Override
    protected void convertToIndexed(byte[] source, int sourceStart, int sourceLength, int width, int height, byte[] destination, int destStart, int destStride, int startBitShift) {
        int sourceOffset;
        for (int y = 0; y < height; y++) {
            sourceOffset = sourceStart + (y * this.LineSize);
            int destOffset = (y * destStride) + destStart;
            int bitShift = startBitShift;
            for (int x = 0; x < width; x++) {
                // Byte offset of pixel x, with two bytes per 16-bit pixel.
                int index = x * SampleSize;
                int sourcePixel = (source[sourceOffset + index] & 255) | ((source[(sourceOffset + index) + 1] & 255) << 8);
                int r = (int) ((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.RedMask) >> 10)) + 0.5d);
                int g = (int) ((Rgb16ColorConverterConstants.ConversionRatio * (double)((sourcePixel & Rgb16ColorConverterConstants.GreenMask) >> 5)) + 0.5d);
                int b = (int) ((Rgb16ColorConverterConstants.ConversionRatio * (double)(sourcePixel & Rgb16ColorConverterConstants.BlueMask)) + 0.5d);
                // Alpha 0xFF plus 8-bit channels at bits 16, 8 and 0; pure red becomes 0xFFFF0000.
                int colorIdx = this.DestinationPalette.getNearestColorIndex(0xff000000 | (r << 16) | (g << 8) | b);
                // An index larger than DestMask cannot fit in the pixel's bits, so FallbackIndex
                // is used instead; the result is shifted into its slot.
                byte pixelData = (byte)((colorIdx > this.DestMask ? this.FallbackIndex : (byte)colorIdx) << bitShift);
                this.currentByte = (byte)(255 & (this.currentByte | pixelData));
                // With 4-bit pixels and a start shift of 4, the first index lands in bits 4–7 and
                // the second in bits 0–3, after which the shift falls to -4 and forces a flush.
                bitShift -= this.DestinationPixelSize;
                // The last pixel of a row also flushes, so a row ending mid-byte leaves its low
                // bits at 0.
                if (bitShift < 0 || x + 1 == width) {
                    bitShift = this.InitialBitShift;
                    destination[destOffset++] = this.currentByte;
                    this.currentByte = 0;
                }
            }
        }
    }
}
