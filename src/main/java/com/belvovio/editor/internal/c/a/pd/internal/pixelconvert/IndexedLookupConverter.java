package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 Pixel converter that maps each source byte through a 256-entry translation table, keeping the
 source bit depth and color type.
 */
public final class IndexedLookupConverter extends PixelConverter {

    private static final int lookupSize = 256;
    private final byte[] lookupTable;

    /**
     Creates a new {@code IndexedLookupConverter} instance.

     @param srcFormat          Source pixel format.
     @param srcLineLength      Source line byte length.
     @param srcBitDepth        Source bit depth.
     @param srcPalette         Source color palette.
     @param srcColorType       Source color type.
     @param bounds             Conversion region bounds.
     @param dstBitDepth        Destination bit depth.
     @param dstPalette         Destination color palette.
     @param convertMode        Conversion mode: 2 maps the values through the transformer, any other
     value looks source palette colors up in the destination palette.
     @param transformer        Transformer used when {@code convertMode} is 2.
     @param fallbackIndex      Palette index to use where a looked-up index exceeds the source range.
     */
    public IndexedLookupConverter(int srcFormat, int srcLineLength, int srcBitDepth, PixelPalette srcPalette, ColorType3 srcColorType, Rectangle2 bounds, int dstBitDepth, PixelPalette dstPalette, int convertMode, Transformer2 transformer, int fallbackIndex) {
        // The destination keeps the source color type, and only the bit depth is passed through.
        super(srcFormat, srcLineLength, srcBitDepth, srcColorType, bounds.copy(), srcColorType, dstBitDepth);
        if (srcPalette == null) {
            throw new ArgumentNullException2("sourcePalette");
        } else if (dstPalette == null) {
            throw new ArgumentNullException2("destinationPalette");
        } else {
            this.lookupTable = new byte[256];
            int valueCount = (int) MathUtil.pow(2.0D, this.sourceComponentCount);
            int[] paletteColors = null;
            int srcPixelsPerByte = 8 / this.sourceComponentCount;
            int srcMask = valueCount - 1;
            // Looked-up indices are bounded by the source value range, not by dstBitDepth.
            int maxIndex = srcMask;
            if (convertMode == 2) {
                // Source and destination share one color type and value count, so the transformer
                // maps values within the same range.
                byte[] mappedValues = this.mapIndexedValues(transformer, srcColorType, srcColorType, valueCount, valueCount);

                for (int index = 0; index < 256; ++index) {
                    int shift = 8 - this.sourceComponentCount;
                    byte dstValue = 0;

                    for (int k = 0; k < srcPixelsPerByte; ++k) {
                        // The same shift both extracts and places each pixel, so every pixel keeps
                        // its bit position in the byte.
                        dstValue = (byte) (dstValue & 255 | (mappedValues[index >> shift & srcMask] & 255) << shift & 255);
                        shift -= this.sourceComponentCount;
                    }

                    this.lookupTable[index] = dstValue;
                }
            } else {
                int[] srcColors = this.expandPalette(srcPalette, this.sourceComponentCount).getPaletteIndices();

                for (int index = 0; index < 256; ++index) {
                    int shift = 8 - this.sourceComponentCount;
                    byte dstValue = 0;

                    for (int k = 0; k < srcPixelsPerByte; ++k) {
                        // Each source palette color is looked up in the destination palette.
                        int dstIndex = dstPalette.getIndexAt(srcColors[index >> shift & srcMask]);
                        if (dstIndex > maxIndex) {
                            dstIndex = fallbackIndex;
                        }

                        dstValue = (byte) (dstValue & 255 | dstIndex << shift & 255);
                        shift -= this.sourceComponentCount;
                    }

                    this.lookupTable[index] = dstValue;
                }
            }

        }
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
        int bitWidth = width * this.sourceComponentCount;
        // One destination byte is written per source byte, at the same offset. The destination
        // line therefore keeps the source byte layout.
        int sourceByteCount = (srcX + bitWidth - 1) / 8 - srcX / 8 + 1;

        // srcPos moves by the source stride, while the destination offset is computed from i and
        // dstLen.
        for (int i = 0; i < count; srcPos += this.sourceLineSize) {
            int destinationBufferOffset = dstPos + i * dstLen;

            for (int sourceByteIndex = 0; sourceByteIndex < sourceByteCount; ++sourceByteIndex) {
                byte sourceByte = src[srcPos + sourceByteIndex];
                dst[destinationBufferOffset + sourceByteIndex] = this.lookupTable[sourceByte & 255];
            }

            ++i;
        }

    }
}
