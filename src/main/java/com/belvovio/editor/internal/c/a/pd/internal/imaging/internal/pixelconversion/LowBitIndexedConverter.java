/*
 * Packs low-bit-depth indexed pixels from several source bytes into one destination byte. Each
 * source byte is translated through the first 256 entries of the inherited lookup table.
 * convertRows shifts that translated byte right into its slot, ORs it into pendingByte, and writes
 * the byte once indicesPerByte source bytes have been merged. pendingByte is a field, so bits left
 * unwritten at a row's end carry into the next byte built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LowBitIndexedConverter extends IndexedPixelConverter
{
    private byte pendingByte;

    public LowBitIndexedConverter(int numberOfColors, int rowsCount, int blockTotalSize, PaletteSource sourcePalette,
                                  PixelFormat2 sourcePixelFormat, Rectangle2 rectangleForConversion, int destLineSize,
                                  PaletteSource destPalette, PixelFormat2 destPixelFormat, int transparentColor,
                                  PixelBlender linePixelBlenderTool, int defaultTransparent)
    {
        super(numberOfColors, rowsCount, blockTotalSize, sourcePalette, sourcePixelFormat,
                rectangleForConversion.Clone(), destLineSize, destPalette, destPixelFormat, transparentColor,
                linePixelBlenderTool, defaultTransparent);
    }

    @Override
    protected void convertRows(byte[] sourceRows, final int sourceOffset, final int sourceX,
			final int sourceNumberOfColors, final int rowsCount, byte[] destRows, final int destOffset,
			int destLineSize)
    {
        final int lastByte = (sourceX + sourceNumberOfColors * sourceBitsPerPixel - 1) / 8;
        final int pixelBytesNeeded = lastByte - (sourceX / 8) + 1;
        // This is the number of source bytes merged per destination byte. For an 8-bit source and
        // a 4-bit destination it is 2, srcShift is 4 and destByteSize is 16 bits.
        final int indicesPerByte = (sourceBitsPerPixel / destinationBitsPerPixel);
        final int destByteSize = indicesPerByte * 8;

        final int srcShift = 8 / indicesPerByte;
        // The slot of the first source byte comes from the bit offset sourceX. With the numbers
        // above, sourceX 8 gives (8 % 16) / 8 = 1, so the first byte fills the low nibble.
        final int initialIndex = (sourceX % destByteSize) / 8;

        //flag that determines whether the converted region reaches the last byte of the source row
        final boolean isPartial = lastByte == (sourceRectangle.getWidth() * sourceBitsPerPixel - 1) / 8;

        for (int y = 0; y < rowsCount; ++y)
        {
            //pointer to the source byte array
            int s = sourceOffset + y * sourceLineSize;

            //pointer to the destination byte array
            int d = y * destLineSize + destOffset;

            int sourceIndex = initialIndex;

            for (int e = 0; e < pixelBytesNeeded; ++e)
            {
                byte val = sourceRows[s++];
                // In that 8-to-4 case the table entry holds the destination index in the high
                // nibble. Slot 0 leaves it there and slot 1 moves it down by 4.
                byte shiftedValue = (byte) ((lookupTable[val & 0xFF] & 0xFF) >> (srcShift * sourceIndex));
                pendingByte = (byte) (0xFF & (pendingByte | shiftedValue));

                if (++sourceIndex == indicesPerByte)
                {
                    //promote new byte to destination
                    sourceIndex = 0;
                    destRows[d++] = pendingByte;
                    pendingByte = 0;
                }
            }

            // A half-filled byte is written only when the region ends on the last byte of the
            // source rectangle's row; otherwise its bits stay in pendingByte.
            if (isPartial && sourceIndex > 0)
            {
                //promote the pending byte at the end
                destRows[d] = pendingByte;
                pendingByte = 0;
            }
        }
    }

}
