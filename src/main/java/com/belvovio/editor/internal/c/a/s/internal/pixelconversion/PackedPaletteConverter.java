/*
 * Packs palette indexes of four-byte source pixels into destination bytes that hold several
 * indexes each. The base class passes in the starting bit shift for the first pixel. Each pixel's
 * 32-bit value is looked up in the cached palette, and an index above maxColorIndex is replaced by
 * defaultIndex. Indexes are ORed into pendingByte from the high bits down.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class PackedPaletteConverter
        extends PaletteColorConverter {
    private byte pendingByte;

    @Override
    protected void convertLineShifted(
            byte[] data, int sourceOffset, int offsetBits,
            int width, int height,
            byte[] outputData, int destinationOffset,
            int destinationLineLength,
            int bitShift) {
        for (int y = 0; y < height; y++) {
            int startByte = sourceOffset + this.sourceLineSize * y;
            int destinationByte = destinationOffset + y * destinationLineLength;
            int shift = bitShift;

            for (int x = 0; x < width; x++) {
                int i = startByte + x * this.bytesPerLine;
                byte channel1 = data[i++];
                byte channel2 = data[i++];
                byte channel3 = data[i++];
                byte channel4 = data[i];

                int pixel = ((channel4 & 0xff) << 24) | ((channel3 & 0xff) << 16) | ((channel2 & 0xff) << 8) | (channel1 & 0xff);
                int index = this.palette.lookup(pixel);

                if (index > maxColorIndex) {
                    index = defaultIndex;
                }

                // do OR in order to retain higher bits in the byte
                pendingByte = (byte) ((pendingByte & 0xff) | ((byte) (index << shift) & 0xff));

                shift -= destinationBitDepth;
                // A byte is written out when the shift goes negative or the row ends. With a 4-bit
                // destination, shifts run 4, 0, -4, so every second pixel flushes. After a flush
                // the shift restarts at the field bitShift, not at the row's initial shift.
                if (shift < 0 || x + 1 == width) {
                    shift = this.bitShift;

                    outputData[destinationByte++] = pendingByte;

                    pendingByte = 0;
                }
            }
        }
    }

}
