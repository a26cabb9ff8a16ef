package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

/**
 * Copies source bytes unchanged; only the row layout may differ between source and destination.
 */
final class PassthroughPixelRowConverter extends PixelRowConverter
{
    private boolean stridesMatch;

    @Override
    protected void onInitialized()
    {
        // Fixed at initialization. Only equal strides allow all rows to be copied as one block.
        stridesMatch = destLineSize == sourceLineSize;
    }

    /**
     * Copies the rows without conversion
     */
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        //Calculate the last byte if doing a full line width
        final int lastByte = (alignedPixelBitOffset + alignedWidth * sourceBitsPerPixel - 1) / 8;

        // For a full line we need the first byte to used be byte 0 and the last full byte to be the last byte of the line
        // don't do it if it's a single line
        final boolean fullLine = stridesMatch && alignedHeight > 1 && alignedPixelBitOffset / 8 == 0 && lastByte == srcLastByte;

        if (fullLine)
        {
            // Just copy values which is much faster than setting them
            System.arraycopy(data, dataOffset, outputData, outputDataOffset, lineSizeBytes * alignedHeight);
        }
        else
        {
            // Example: 4 bpp, offset 12 bits, width 5 ends at bit 31, so bytes 1 to 3, three per
            // row. Input rows advance by sourceLineSize, output rows by lineSizeBytes.
            final int lastFullUsedByte = (alignedPixelBitOffset + (alignedWidth * sourceBitsPerPixel) - 1) / 8;
            final int lineSizeVirtual = lastFullUsedByte - alignedPixelBitOffset / 8 + 1;

            // Otherwise copy only the used bytes of each row
            // copy line by line
            int index = dataOffset;
            for (int y = 0; y < alignedHeight; y++)
            {
                System.arraycopy(data, index, outputData, y * lineSizeBytes + outputDataOffset, lineSizeVirtual);
                index += sourceLineSize;
            }
        }
    }
}
