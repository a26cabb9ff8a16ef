/*
 * Maps 3-byte pixels to the nearest entry of colorPalette and packs the indexes several to a byte,
 * high bits first. The packer state lives in pendingByte, which is flushed to dest whenever a byte
 * fills up or a row ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

class IndexedBitPacker extends PaletteIndexedConverter {

    @Override
    protected void packIndexed(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride, int initialShift) {
        for (int l = 0; l < height; l++) {
            int si = index + sourceLineSize * l;
            int di = destIndex + (l * destinationStride);
            int shift = initialShift;
            for (int j = 0; j < width; j++) {
                // Builds an opaque ARGB int from the first, second and third source bytes; (256 +
                // b) & 0xff gives the unsigned value of b.
                int color = 0xff000000
                        | ((256 + source[si++]) & 0xff) << 16
                        | ((256 + source[si++]) & 0xff) << 8
                        | ((256 + source[si++]) & 0xff);
                int paletteIndex = colorPalette.getNearestColorIndex(color);
                // An index too large for the destination bit depth is replaced with opaqueKey so
                // it fits under indexMask.
                if (paletteIndex > indexMask) paletteIndex = opaqueKey;

                // ORs the index into its slot; with 4 bits per pixel, shift goes 4 then 0, filling
                // the high nibble first.
                pendingByte = (byte) ((pendingByte + 256) & 0xff | ((paletteIndex << shift) & 0xff));
                shift -= destBitsPerPixel;

                // Flushing at the end of a row writes a partly filled byte, so the next row always
                // starts on a fresh byte.
                if (shift < 0 || j + 1 == width) {
                    shift = startShift;
                    dest[di++] = pendingByte;
                    pendingByte = 0;
                }
            }
        }
    }

    private byte pendingByte;
}
