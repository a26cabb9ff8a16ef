/*
 * Packs four-byte source pixels into palette indexes of destinationBitsPerPixel bits, filling each
 * destination byte from its high bits down. A pixel's four bytes form an int with the first byte
 * lowest, and the inherited palette maps that int to an index. Indexes above maxIndex fall back to
 * defaultIndex. The byte being filled is kept in bitBuffer and written once no room remains or the
 * row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class BitPackingConverter extends ColorConverter3 {
    private byte bitBuffer;

    public BitPackingConverter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride, PaletteSource calculator, int indexesPerByte) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride, calculator, indexesPerByte);
    }

    @Override
    protected void packRow(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride, int paletteBitsShift) {
        int srcPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            int rowByteOffset = (i * destinationStride) + destinationOffset;
            // A row's first index is shifted by paletteBitsShift; each later destination byte
            // restarts at the inherited bitShift.
            int bitOffset = paletteBitsShift;
            for (int col = 0; col < columnCount; col++) {
                srcPos = rowStart + (col * this.bytesPerPixel);
                int rgbValue = (sourceBytes[srcPos++] & 0xFF)
                        | ((sourceBytes[srcPos++] & 0xFF) << 8)
                        | ((sourceBytes[srcPos++] & 0xFF) << 16)
                        | ((sourceBytes[srcPos] & 0xFF) << 24);
                int index = palette.getEntryIndex(rgbValue);
                if (index > maxIndex) {
                    index = defaultIndex;
                }

                // accumulate palette indexes into one byte, flushing it when full or at the row end
                byte newPaletteIndex = (byte) (index << bitOffset);
                byte bitBuffer = this.bitBuffer;
                this.bitBuffer = (byte) ((bitBuffer & 0xFF) | (newPaletteIndex & 0xFF));
                bitOffset -= this.destinationBitsPerPixel;
                // With 4-bit indexes and shift 4, index 3 gives 0x30 and index 5 then adds 0x05 at
                // shift 0. The shift falling to -4 writes 0x35 and clears the buffer.
                if (bitOffset < 0 || col + 1 == columnCount) {
                    bitOffset = bitShift;
                    destinationBytes[rowByteOffset++] = this.bitBuffer;
                    this.bitBuffer = 0;
                }
            }
        }
    }
}
