/*
 * Repacks indexed pixels from one bit depth to another through a lookup table that prepare builds
 * and convertLine reads once per source byte. The table holds bytesPerSourceByte slices of 256
 * entries, and slice g holds the g-th output byte made from a given source byte. Depending on
 * fillValue, destination indices come from matching palette colors, from the source index itself,
 * or from an index map.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.globalization.MathHelper;

public class IndexedPackingConverter extends ColorConverterBase {
    /**
     * Output bytes produced per source byte, at least 1. For example, a 1-bit source into a 4-bit
     * destination gives 4.
     */
    private int bytesPerSourceByte;
    /**
     * 8 divided by bytesPerSourceByte, that is, the source bits feeding one output byte: 2 in the
     * 1-to-4 case.
     */
    private int bitsPerPixel;
    protected byte[] lookupTable;

    @Override
    protected void prepare() {
        if (colorTable == null) {
            throw new ArgumentNullException("SourcePalette");
        }
        if (this.destinationPalette == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        // For a 1-bit source this gives 2 indices, 8 pixels per byte and mask 1. A 4-bit
        // destination gives 16 indices, mask 15 and 2 pixels per byte.
        int maxSourceIndex = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0D, this.sourceBitDepth)), 14);
        int pixelsPerByteSources = 8 / this.sourceBitDepth;
        int sourcePixelsMask = maxSourceIndex - 1;

        int maxDestinationIndex = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0D, this.destinationBitDepth)), 14);
        int destinationIndexMask = maxDestinationIndex - 1;
        int pixelsPerByteDestination = 8 / this.destinationBitDepth;

        this.bytesPerSourceByte = pixelsPerByteSources / pixelsPerByteDestination;
        int pixelsPerStep = pixelsPerByteDestination;
        // When the source depth is the greater one, e.g. 8-bit into 4-bit, the integer division
        // gives 0. Then one output byte is made per source byte, holding that byte's pixels in its
        // top bits.
        if (this.bytesPerSourceByte == 0) {
            this.bytesPerSourceByte = 1;
            pixelsPerStep = pixelsPerByteSources;
        }
        this.bitsPerPixel = 8 / this.bytesPerSourceByte;
        this.lookupTable = new byte[256 * this.bytesPerSourceByte];
        // fillValue 1 maps each source index to its palette color and then to the index
        // CachedColorMap.lookup returns for that color.
        if (this.fillValue == 1) {
            CachedColorMap cachedColorMap = new CachedColorMap(this.destinationPalette);
            int[] entries = padArray(colorTable, this.sourceBitDepth).getEntries();
            for (int index = 0; index < 256; index++) {
                int sourceShift = 8 - this.sourceBitDepth;
                int packedPixels = 0;
                int tableOffset = 0;
                while (packedPixels < pixelsPerByteSources) {
                    byte packed = 0;
                    int destinationShift = 8 - this.destinationBitDepth;
                    for (int i = 0; i < pixelsPerStep; i++) {
                        // Source pixels are taken from the most significant bits down. For a 1-bit
                        // source, byte 0b10110000 gives the first two pixels as 1 and 0.
                        int color = entries[(index >> sourceShift) & sourcePixelsMask];
                        int destinationIndex = cachedColorMap.lookup(color);
                        // Indices beyond the destination depth's range are replaced by
                        // defaultIndex.
                        if (destinationIndex > destinationIndexMask) {
                            destinationIndex = this.defaultIndex;
                        }
                        packed = (byte)(packed | (byte)(destinationIndex << destinationShift));

                        sourceShift -= this.sourceBitDepth;
                        destinationShift -= this.destinationBitDepth;
                    }
                    this.lookupTable[index + tableOffset] = packed;

                    packedPixels += pixelsPerStep;
                    tableOffset += 0x100;
                }
            }
        } else if (this.fillValue == 0) {
            for (int index = 0; index < 256; index++) {
                int sourceShift = 8 - this.sourceBitDepth;
                int packedPixels = 0;
                int tableOffset = 0;
                while (packedPixels < pixelsPerByteSources) {
                    byte packed = 0;
                    int destinationShift = 8 - this.destinationBitDepth;
                    for (int i = 0; i < pixelsPerStep; i++)
                    {
                        int destinationIndex = (index >> sourceShift) & sourcePixelsMask;
                        if (destinationIndex > destinationIndexMask) {
                            destinationIndex = this.defaultIndex;
                        }
                        packed = (byte)(packed | (byte)(destinationIndex << destinationShift));
                        sourceShift -= this.sourceBitDepth;
                        destinationShift -= this.destinationBitDepth;
                    }
                    // Each group of pixelsPerStep pixels fills one byte, placed 0x100 further per
                    // group. For example, 1-bit into 4-bit turns byte 0xFF into 0x11 at 0xFF,
                    // 0x1FF, 0x2FF and 0x3FF.
                    this.lookupTable[index + tableOffset] = packed;
                    packedPixels += pixelsPerStep;
                    tableOffset += 0x100;
                }
            }
        }
        else
        {
            // Any other fillValue takes each destination index from the byte map that
            // buildIndexMap returns.
            byte[] indexMap = buildIndexMap(this.indexedConverter, this.sourceColorModel,
                this.destinationColorModel, maxSourceIndex, maxDestinationIndex);

            for (int index = 0; index < 256; index++) {
                int sourceShift = 8 - this.sourceBitDepth;
                int packedPixels = 0;
                int tableOffset = 0;
                while (packedPixels < pixelsPerByteSources) {
                    byte packed = 0;
                    int destinationShift = 8 - this.destinationBitDepth;
                    for (int i = 0; i < pixelsPerStep; i++) {
                        byte destinationIndex = indexMap[(index >> sourceShift) & sourcePixelsMask];
                        packed = (byte)(packed | (byte)((destinationIndex & 0xff) << destinationShift));
                        sourceShift -= this.sourceBitDepth;
                        destinationShift -= this.destinationBitDepth;
                    }
                    this.lookupTable[index + tableOffset] = packed;
                    packedPixels += pixelsPerStep;
                    tableOffset += 0x100;
                }
            }
        }
    }

    /**
     * Here the second parameter is where source reading starts, the third is a bit position within
     * the line, and n is the pixel count. The last parameter is the destination row stride.
     */
    @Override
    protected void convertLine(byte[] bitmap, int offset, int x, int n, int y, byte[] buffer,
                               int startIndex, int srcLeft) {
        int totalBits = n * this.sourceBitDepth;

        // Example, 1-bit into 4-bit with x=3 and n=10: bits 3..12 span length 2 source bytes, with
        // startByteIndex 1 and destinationBytes 6. pixelGroup and startGroup are both 1.
        int length = ((((x + totalBits) - 1) / 8) - (x / 8)) + 1;
        int startByteIndex = (x * this.bytesPerSourceByte) / 8;
        int destinationBytes = (((((x + totalBits) * this.bytesPerSourceByte) - 1) / 8) - startByteIndex) + 1;
        int pixelGroup = x / this.bitsPerPixel;
        int startGroup = pixelGroup % this.bytesPerSourceByte;

        for (int index = 0; index < y; index++) {
            int indexInBitmap = offset + (this.sourceLineSize * index);
            int destRow = startIndex + (index * srcLeft);

            int remaining = length;
            // The first source byte starts at slice startGroup, skipping output bytes that hold
            // only bits before x.
            int tableOffset = startGroup * 0x100;
            int written = 0;
            int group = startGroup;
            while (remaining > 0) {
                byte sourceByte = bitmap[indexInBitmap++];
                // In the example, the first byte writes slices 1 to 3 and the second writes slices
                // 0 to 2, capped by destinationBytes - written, for 6 bytes in all.
                int count = MathHelper.min(this.bytesPerSourceByte, this.bytesPerSourceByte - group);
                count = MathHelper.min(count, destinationBytes - written);
                for (int i = 0; i < count; i++) {
                    byte packed = this.lookupTable[(tableOffset + (sourceByte & 0xff))];
                    buffer[(destRow + (written++))] = packed;
                    tableOffset += 0x100;
                }
                // Only the first source byte of a row can start mid-byte; later ones start at
                // slice 0.
                tableOffset = 0;
                group = 0;
                remaining--;
            }
        }
    }
}
