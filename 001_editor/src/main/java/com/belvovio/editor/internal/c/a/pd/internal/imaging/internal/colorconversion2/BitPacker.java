package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

/**
 * Converts palette indices of one bit depth to another (1, 2, 4 or 8 bits), mapping each source
 * index to a destination index through the indexed converter.
 */
class BitPacker extends ColorConverterBase {
    /**
     * The destination index of each source index.
     */
    protected byte[] indexMap;

    /**
     * For each source byte value, the destination indices of its pixels packed from the most
     * significant bit of a byte (used when the destination pixels are narrower).
     */
    protected byte[] packTable;

    @Override
    protected void onInitialized() {
        super.onInitialized();
        indexMap = buildIndexMap(indexedConverter, sourceFormat, destinationFormat,
                1 << sourceBitsPerPixel, 1 << destinationBitsPerPixel);
        packTable = new byte[256];
        int pixelsPerByte = 8 / sourceBitsPerPixel;
        int sourceMask = (1 << sourceBitsPerPixel) - 1;
        for (int b = 0; b < 256; b++) {
            int packed = 0;
            for (int px = 0; px < pixelsPerByte; px++) {
                int index = (b >> (8 - (px + 1) * sourceBitsPerPixel)) & sourceMask;
                int shift = 8 - (px + 1) * destinationBitsPerPixel;
                if (shift >= 0) {
                    packed |= (indexMap[index] & 0xff) << shift;
                }
            }
            packTable[b] = (byte) packed;
        }
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride) {
        packBits(source, sourceOffset, sourcePosition, width, height, destination, destinationOffset, destinationStride);
    }

    /**
     * Converts the rows pixel by pixel; startX is the bit position of the first source pixel.
     */
    protected void packBits(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber, byte[] outData,
                            int dstOffset, int bytesPerLine) {
        int sourceMask = (1 << sourceBitsPerPixel) - 1;
        int sourceFirstBit = startX % 8;
        int destinationFirstBit = (startX / sourceBitsPerPixel * destinationBitsPerPixel) % 8;
        for (int i = 0; i < lineNumber; i++) {
            int inRow = srcOffset + sourceLineSize * i;
            int outRow = dstOffset + bytesPerLine * i;
            for (int x = 0; x < pixelCount; x++) {
                int inBit = sourceFirstBit + x * sourceBitsPerPixel;
                int index = (inData[inRow + inBit / 8] >> (8 - inBit % 8 - sourceBitsPerPixel)) & sourceMask;
                int outBit = destinationFirstBit + x * destinationBitsPerPixel;
                int outIdx = outRow + outBit / 8;
                int shift = 8 - outBit % 8 - destinationBitsPerPixel;
                int mask = ((1 << destinationBitsPerPixel) - 1) << shift;
                outData[outIdx] = (byte) ((outData[outIdx] & ~mask) | (((indexMap[index] & 0xff) << shift) & mask));
            }
        }
    }
}
