/*
 * Converts YCbCr pixels, either interleaved or split into Y, Cb and Cr planes, to RGB through the
 * shared chroma tables and range-limit buffer of YCbCrConverterBase. It then maps each colour to
 * the nearest destination palette entry and packs the indexes into bytes, highest bits first.
 * onInitialized must run before either conversion path, because it builds the palette matcher, the
 * index mask and the reset shift. Both paths share the same packing rule: OR the index at the
 * current shift, lower the shift by destBitsPerPixel, and write the byte out when the shift goes
 * negative or the row ends.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;

public class IndexedPaletteWriter extends YCbCrConverterBase {

    @Override
    protected void convertLine(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride) {
        // The starting shift places the first pixel in its slot within the byte. For example, if
        // pixelsPerByte is 2, destBitsPerPixel is 4 and (row / sourceBitsPerPixel) % 2 is 0, the
        // shift is (2 - 0 - 1) * 4 = 4, which is the high nibble.
        convertRowsShifted(source, index, row, width, height, dest, destIndex, destinationStride, ((pixelsPerByte - (row / sourceBitsPerPixel) % pixelsPerByte) - 1) * destBitsPerPixel);
    }

    private CachedColorPalette paletteMatcher;
    private int paletteMask;
    private int resetShift;
    private byte packedByte;

    @Override
    protected void onInitialized() {

        // The base class builds lookupBuffer here, and both conversion paths read it.
        super.onInitialized();

        // Palette output at 8 bits per pixel or fewer cannot proceed without a destination
        // palette, so a missing palette throws at this point.
        if (destBitsPerPixel <= 8 && destPalette == null) {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        paletteMatcher = new CachedColorPalette(destPalette);
        // For 4 bits per pixel, the mask is 15 and the reset shift is 4, the high-nibble slot of
        // each new byte.
        paletteMask = (1 << destBitsPerPixel) - 1;
        resetShift = 8 - destBitsPerPixel;
    }

    private void convertRowsShifted(byte[] source, int index, int row, int width, int height, byte[] dest, int destIndex, int destinationStride, int initialShift) {
        for (int l = 0; l < height; l++) {

            int si = index + (sourceLineSize * l);
            int di = destIndex + (l * destinationStride);
            int shift = initialShift;

            // Table reads are relative to getCount(), so an offset such as y + redTable[cr] may
            // fall below zero; the buffer must hold entries on both sides of that point.
            int lookupIndex = lookupBuffer.getCount();
            byte[] data = lookupBuffer.getBytes();

            for (int j = 0; j < width; j++) {

                // convert from YCbCr using lookup table
                int y = source[si++] & 0xff;
                int cb = source[si++] & 0xff;
                int cr = source[si++] & 0xff;

                // Each channel is the range-limited value of y plus that channel's chroma offset.
                // Green's offset is the fixed-point sum of the Cb and Cr terms shifted down by
                // FIXED_SHIFT.
                int color = 0xff000000
                        | ((data[(lookupIndex + y) + redTable[cr]]) & 0xff) << 16
                        | ((data[(lookupIndex + y) + BitMath.shiftRight(greenFromCbTable[cb] + greenFromCrTable[cr], FIXED_SHIFT)]) & 0xff) << 8
                        | ((data[(lookupIndex + y) + blueTable[cb]]) & 0xff);

                int paletteIndex = paletteMatcher.getNearestColorIndex(color);
                // Indexes wider than the destination bit depth are replaced with opaqueKey rather
                // than overflowing into a neighbouring slot.
                if (paletteIndex > paletteMask) paletteIndex = opaqueKey;

                // The & 0xff on packedByte stops its sign bit spreading when it is widened to int
                // before the OR.
                packedByte = (byte) ((packedByte & 0xff) | (byte) ((paletteIndex << shift) & 0xff));

                shift -= destBitsPerPixel;

                // A row's last pixel also flushes, so the next row starts with an empty byte.
                if (shift < 0 || j + 1 == width) {
                    shift = resetShift;
                    dest[di++] = packedByte;
                    packedByte = 0;
                }
            }
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle sourceRect, byte[][] sourceComponents, int sourceIndex, int row, int width, int height, byte[] dest, int destIndex, int destinationStride, int stride) {

        // Uses the same starting-slot rule as convertLine.
        int initialShift = ((pixelsPerByte - (row / sourceBitsPerPixel) % pixelsPerByte) - 1) * destBitsPerPixel;

        // rowPad is the count of plane samples right of the rectangle; adding it after each row
        // returns si to the left edge of the next row.
        int rowPad = (stride - sourceRect.getWidth());

        int left = sourceRect.getLeft();
        // Plane samples are addressed with stride per row, so si starts at the rectangle's
        // top-left sample.
        int si = sourceIndex + left + sourceRect.getTop() * stride;
        int di = 0;

        int lookupIndex = lookupBuffer.getCount();
        byte[] data = lookupBuffer.getBytes();

        byte[] y = sourceComponents[0];
        byte[] cb = sourceComponents[1];
        byte[] cr = sourceComponents[2];
        // The packer state is copied to a local, and the field is not written back when this
        // method returns.
        byte packed = packedByte;

        int mask = paletteMask;
        int kex = opaqueKey;
        int destinationBpp = destBitsPerPixel;
        int resetShift = this.resetShift;

        int rows = sourceRect.getHeight();
        int right = sourceRect.getRight();

        for (int l = 0; l < rows; l++) {
            int shift = initialShift;
            for (int j = left; j < right; j++) {

                int lum = y[si] & 0xff;
                int chromaBlue = cb[si] & 0xff;
                int chromaRed = cr[si] & 0xff;

                int color = 0xff000000
                        | ((data[(lookupIndex + lum) + redTable[chromaRed]]) & 0xff) << 16
                        | ((data[(lookupIndex + lum) + ((greenFromCbTable[chromaBlue] + greenFromCrTable[chromaRed]) >> FIXED_SHIFT)]) & 0xff) << 8
                        | ((data[(lookupIndex + lum) + blueTable[chromaBlue]]) & 0xff);

                int paletteIndex = paletteMatcher.getNearestColorIndex(color);
                if (paletteIndex > mask) paletteIndex = kex;

                packed = (byte) ((packed & 0xff) | (byte) ((paletteIndex << shift) & 0xff));
                shift -= destinationBpp;

                if (shift < 0 || j + 1 == width) {
                    shift = resetShift;
                    dest[di++] = packed;
                    packed = 0;
                }
                si++;
            }
            // Worked example: with stride 100, left 10 and width 20, si moves 20 across the row,
            // then 80 more, which puts it at column 10 of the next row.
            si += rowPad;
        }
    }
}
