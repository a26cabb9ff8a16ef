/*
 * Maps each source pixel to its nearest colorPalette entry and packs several indices into each
 * output byte, starting at the high bits. Input pixels are read as three bytes, stride bytes apart
 * within a row and sourceLineSize apart between rows. Output rows begin at startLine and are
 * endLine bytes apart. The field filtered carries the byte being assembled between iterations.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class PaletteDitherPacker extends PaletteIndexedConverter {

    /**
     * This holds the partly filled output byte. It is cleared only after a flush, so it keeps bits
     * across rows and calls until written.
     */
    private byte filtered;

    @Override
    protected void packIndexed(
            byte[] i,
            int start,
            int startPos,
            int width,
            int height,
            byte[] o,
            int startLine,
            int endLine,
            int colorsPerByte) {
        byte[] data = o;
        byte[] raw = i;
        int s = start;
        int pos = startLine;
        // Each row's first byte starts at the shift passed as colorsPerByte. Later bytes restart
        // at the initialShift field.
        int bitsLeft = colorsPerByte;
        int y = 0;

        while (y < height) {
            int x = s + sourceLineSize * y;
            int d = y * endLine + pos;
            int bitIndex = bitsLeft;

            for (int sbyte = 0; sbyte < width; sbyte++) {
                int idx = x;
                int red = raw[idx++];
                int green = raw[idx++];
                int blue = 255;
                // The three bytes form an opaque int: alpha 255 in bits 24-31, the third byte in
                // bits 16-23, the second in 8-15 and the first in 0-7.
                int blue1 = blue << 24 | (raw[idx] & 0xff) << 16
                        | (green & 0xff) << 8 | red & 0xff;
                int colorIndex = colorPalette.getNearestColorIndex(blue1);
                // Indices above indexMask are replaced by overflowIndex, so they fit the packed
                // bit width.
                if (colorIndex > indexMask) {
                    colorIndex = overflowIndex;
                }

                // several palette indices are packed into one output byte
                filtered = (byte) (filtered & 0xff
                        | (byte) (colorIndex << bitIndex) & 0xff);
                bitIndex -= destBitsPerPixel;
                // A byte is flushed when it is full or at the end of a row, so a row's last byte
                // may have its low bits zero. Example: with 4 bits per pixel and shift 4, the
                // first index fills bits 4-7, the second fills bits 0-3, and bitIndex reaching -4
                // triggers the write.
                if (bitIndex < 0 || sbyte + 1 == width) {
                    bitIndex = initialShift;
                    data[d++] = filtered;
                    filtered = 0;
                }

                x += stride;
            }

            y++;
        }
    }

}
