package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Pixel converter that converts every source byte through lookup tables. Handles sub-byte source
 * and destination bit depths.
 */
public class LookupPixelConverter extends PixelConverter {

    private static final int lookupSize = 256;
    /**
     * Number of source bits that produce one destination entry; 2-bit source into 8-bit
     * destination gives 8 / 4 = 2.
     */
    private final int entryBits;
    /**
     * Number of destination bytes produced per source byte. 2-bit source into 8-bit destination
     * gives 4. 8-bit source into 2-bit destination gives 0, which is raised to 1 below.
     */
    private int entriesPerByte;

    /**
     * The look-up table, made of entriesPerByte blocks of 256 entries; block n holds the n-th
     * destination byte produced from each source byte value.
     */
    protected final byte[] lookupTable;

    /**
     * Creates a new {@code LookupPixelConverter} instance.
     *
     * @param srcFormat       Source data format.
     * @param srcLineLength   Source line byte length.
     * @param srcBitDepth     Source bit depth.
     * @param srcPalette      Source data color palette.
     * @param srcColorType    Source color type.
     * @param bounds          Conversion region bounds.
     * @param dstBitDepth     Destination bit depth.
     * @param dstPalette      Destination data color palette.
     * @param dstColorType    Destination data color type.
     * @param convertMode     Conversion mode: 1 looks source palette colors up in the destination
     * palette, 0 uses the source values as destination values, any other value maps the values
     * through the transformer.
     * @param transformer     Transformer used when {@code convertMode} is neither 0 nor 1.
     * @param fallbackIndex   Value to use where a mapped value exceeds the destination range.
     */
    public LookupPixelConverter(int srcFormat, int srcLineLength, int srcBitDepth, PixelPalette srcPalette, ColorType3 srcColorType, Rectangle2 bounds, int dstBitDepth, PixelPalette dstPalette, ColorType3 dstColorType, int convertMode, Transformer2 transformer, int fallbackIndex) {
        super(srcFormat, srcLineLength, srcBitDepth, srcColorType, bounds.copy(), dstColorType, dstBitDepth);
        if (srcPalette == null) {
            throw new ArgumentNullException2("sourcePalette");
        } else if (dstPalette == null) {
            throw new ArgumentNullException2("destinationPalette");
        } else {
            int srcValueCount = (int) MathUtil.pow(2.0D, this.sourceComponentCount);
            int srcPixelsPerByte = 8 / this.sourceComponentCount;
            int srcMask = srcValueCount - 1;
            int dstValueCount = (int) MathUtil.pow(2.0D, this.destinationBitDepth);
            int dstMask = dstValueCount - 1;
            int pixelsPerEntry = 8 / this.destinationBitDepth;
            // This is 0 when a destination byte holds more pixels than a source byte supplies, for
            // example 8-bit into 2-bit: 1 / 4.
            this.entriesPerByte = srcPixelsPerByte / pixelsPerEntry;
            if (this.entriesPerByte == 0) {
                // a source byte does not fill a destination byte: one entry per source byte
                this.entriesPerByte = 1;
                // Each entry then holds only this byte's pixels in its top bits, and the rest is
                // left zero for packing by a subclass.
                pixelsPerEntry = srcPixelsPerByte;
            }

            this.entryBits = 8 / this.entriesPerByte;
            // Block n occupies indexes n * 256 to n * 256 + 255.
            this.lookupTable = new byte[256 * this.entriesPerByte];
            if (convertMode == 1) {
                int[] srcColors = this.expandPalette(srcPalette, this.sourceComponentCount).getPaletteIndices();

                for (int i = 0; i < 256; ++i) {
                    // srcShift keeps falling across all entries of one source byte, so each entry
                    // reads the next pixels in order.
                    int srcShift = 8 - this.sourceComponentCount;
                    int pixel = 0;
                    int byteIndex = 0;

                    while (pixel < srcPixelsPerByte) {
                        byte dstValue = 0;
                        int dstShift = 8 - this.destinationBitDepth;

                        for (int k = 0; k < pixelsPerEntry; ++k) {
                            // Palette indices beyond what the destination depth can hold are
                            // replaced by fallbackIndex.
                            int paletteIndex = dstPalette.getIndexAt(srcColors[i >> srcShift & srcMask]);
                            if (paletteIndex > dstMask) {
                                paletteIndex = fallbackIndex;
                            }

                            // The & 255 drops any bits shifted above the byte.
                            dstValue = (byte) (dstValue & 255 | paletteIndex << dstShift & 255);
                            srcShift -= this.sourceComponentCount;
                            dstShift -= this.destinationBitDepth;
                        }

                        this.lookupTable[i + byteIndex] = dstValue;
                        pixel += pixelsPerEntry;
                        byteIndex += 256;
                    }
                }
            } else if (convertMode == 0) {
                for (int i = 0; i < 256; ++i) {
                    int srcShift = 8 - this.sourceComponentCount;
                    int pixel = 0;
                    int byteIndex = 0;

                    while (pixel < srcPixelsPerByte) {
                        byte dstValue = 0;
                        int dstShift = 8 - this.destinationBitDepth;

                        for (int k = 0; k < pixelsPerEntry; ++k) {
                            int srcValue = i >> srcShift & srcMask;
                            int value = srcValue;
                            // Values too wide for the destination depth are replaced, not
                            // truncated.
                            if (srcValue > dstMask) {
                                value = fallbackIndex;
                            }

                            dstValue = (byte) (dstValue & 255 | value << dstShift & 255);
                            srcShift -= this.sourceComponentCount;
                            dstShift -= this.destinationBitDepth;
                        }

                        this.lookupTable[i + byteIndex] = dstValue;
                        pixel += pixelsPerEntry;
                        byteIndex += 256;
                    }
                }
            } else { // Generic conversion
                // The mapped table has one destination value per possible source value,
                // srcValueCount entries.
                byte[] mappedDstBitDepthValues = this.mapIndexedValues(transformer, srcColorType, dstColorType, srcValueCount, dstValueCount);

                for (int i = 0; i < 256; ++i) {
                    int srcShift = 8 - this.sourceComponentCount;
                    int pixel = 0;
                    int byteIndex = 0;

                    while (pixel < srcPixelsPerByte) {
                        byte dstValue = 0;
                        int dstShift = 8 - this.destinationBitDepth;

                        for (int k = 0; k < pixelsPerEntry; ++k) {
                            dstValue = (byte) (dstValue & 255 | (mappedDstBitDepthValues[i >> srcShift & srcMask] & 255) << dstShift & 255);
                            srcShift -= this.sourceComponentCount;
                            dstShift -= this.destinationBitDepth;
                        }

                        this.lookupTable[i + byteIndex] = dstValue;
                        pixel += pixelsPerEntry;
                        byteIndex += 256;
                    }
                }
            }

        }
    }

    /**
     * Converts a single line of data.
     *
     * @param src     Source data buffer.
     * @param srcPos  Starting position of the source line in the buffer.
     * @param srcX    X-coordinate of the starting source pixel.
     * @param width   Number of source pixels to convert.
     * @param count   Number of lines to convert.
     * @param dst     Destination data buffer.
     * @param dstPos  Starting position of the destination line in the buffer.
     * @param dstLen  Destination line byte length.
     */
    @Override
    protected void convertLine(byte[] src, int srcPos, int srcX, int width, int count, byte[] dst, int dstPos, int dstLen) {
        int bitWidth = width * this.sourceComponentCount;
        int srcByteCount = (srcX + bitWidth - 1) / 8 - srcX / 8 + 1;
        // Index of the destination entry holding srcX, counted from the line start. This is used
        // only to trim dstByteCount.
        int firstEntry = srcX * this.entriesPerByte / 8;
        // With 2-bit source into 8-bit, srcX 2 and width 3: firstEntry 1, dstByteCount (32 - 1) /
        // 8 - 1 + 1 = 3, and startBlock 2 / 2 % 4 = 1.
        int dstByteCount = ((bitWidth + srcX) * this.entriesPerByte - 1) / 8 - firstEntry + 1;
        // This is the block within the first source byte where output starts, so entries for
        // pixels before srcX are skipped.
        int startBlock = srcX / this.entryBits % this.entriesPerByte;

        for (int height = 0; height < count; height++) {
            int srcIndex = srcPos + this.sourceLineSize * height;
            int dstIndex = height * dstLen + dstPos;
            int lookupTableIndex = startBlock * 256;
            int written = 0;
            int block = startBlock;

            for (int byteIndex = 0; byteIndex < srcByteCount; byteIndex++) {
                byte sourceByte = src[srcIndex++];
                // Limited by the blocks left in this source byte and by the destination bytes
                // still owed to the line.
                int entryCount = MathUtil.min(MathUtil.min(this.entriesPerByte, this.entriesPerByte - block), dstByteCount - written);

                for (int j = 0; j < entryCount; j++) {
                    byte pixelValue = this.lookupTable[lookupTableIndex + (sourceByte & 255)];
                    dst[dstIndex + written++] = pixelValue;
                    lookupTableIndex += 256;
                }

                // Every source byte after the first starts at block 0.
                lookupTableIndex = 0;
                block = 0;
            }
        }

    }
}
