/*
 * Converts YCbCr pixels, either interleaved or in three planes, into packed palette indices. Each
 * pixel becomes an opaque ARGB value built from the chroma tables of YCbCrConverterBase and the
 * byte table in colorMatcher. That value is matched to the nearest destinationPalette entry
 * through a CachedPalette and ORed into packedByte at the current bit shift. onInitialized must
 * run before conversion, since it builds colorMatcher, paletteMatcher, maxPaletteIndex and the
 * reset shift.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;

public class YCbCrToIndexedConverter extends YCbCrConverterBase
{
    /**
     * Bits of the destination byte under construction; the byte is written out and cleared when it
     * is full or at the end of a row.
     */
    private byte packedByte;
    private CachedPalette paletteMatcher;
    /**
     * Largest index that fits in destinationBitsPerPixel bits; larger matches become
     * colorKeyIndex.
     */
    private int maxPaletteIndex;
    /**
     * Shift used each time a new byte starts after the first byte of a row: 8 −
     * destinationBitsPerPixel, the top pixel position in a byte.
     */
    private int initialShift;
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride)
    {
        // The first byte of each row starts at a shift taken from where sourcePosition falls
        // within a byte. With destinationPixelsPerByte 2, destinationBitsPerPixel 4 and
        // sourcePosition / sourceBitsPerPixel = 1, this is (2 − 1 − 1) × 4 = 0, so the first pixel
        // fills the low nibble.
        int initialShift = (destinationPixelsPerByte - ((sourcePosition / sourceBitsPerPixel) % destinationPixelsPerByte) - 1) * destinationBitsPerPixel;
        convertIndexed(source, sourceOffset, sourcePosition, width, height, destination, destinationOffset, destinationStride, initialShift);
    }

    @Override
    protected void onInitialized()
    {
        super.onInitialized();
        // A palette is required at 8 bits per pixel or fewer; the CachedPalette below is built in
        // either case.
        if (destinationBitsPerPixel <= 8)
        {
            if (destinationPalette == null) throw new ArgumentNullException("DestinationColorPalette");
        }

        paletteMatcher = new CachedPalette(destinationPalette);
        // Example: 4 bits per pixel gives 15.
        maxPaletteIndex = (1 << destinationBitsPerPixel) - 1;
        initialShift = 8 - destinationBitsPerPixel;
    }

    private void convertIndexed(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                                byte[] destination, int destinationOffset, int destinationStride, int initialShift)
    {
        for (int y = 0; y < height; y++)
        {
            int pos = sourceOffset + y * sourceLineSize;
            int dst = y * destinationStride + destinationOffset;

            int shift = initialShift;
            // The table is read at getLength() plus luma plus a chroma correction that can be
            // negative, so entries are needed on both sides of that base.
            int length = colorMatcher.getLength();
            byte[] data = colorMatcher.getBytes();

            int sPtrX2 = pos;
            for (int x = 0; x < width; x++)
            {
                // Each source pixel is three bytes: Y, Cb, Cr.
                int y1 = source[sPtrX2++] & 0xff;
                int cb = source[sPtrX2++] & 0xff;
                int cr = source[sPtrX2++] & 0xff;

                int argb = 0xFF000000;
                argb = argb | (((data[length + y1 + redFromCr[cr]] & 0xFF) << 16));
                // The two green terms stay in fixed point until they are summed; one shift then
                // converts them together.
                argb = argb | (((data[length + y1 + ArithmeticUtils.shiftRight(greenFromCb[cb] + greenFromCr[cr], fixedPointShift)] & 0xFF) << 8));
                argb = argb | (data[length + y1 + blueFromCb[cb]] & 0xFF);

                int colorIndex = paletteMatcher.getNearestColorIndex(argb);
                if (colorIndex > maxPaletteIndex)
                    colorIndex = colorKeyIndex;

                packedByte = (byte)(packedByte & 0xff | (byte)(colorIndex << shift) & 0xff);
                shift -= destinationBitsPerPixel;
                // Writes the byte once every pixel slot is used or the row ends, so rows never
                // share a byte. Later bytes restart at the field initialShift, not at the row's
                // starting shift.
                if (shift < 0 || (x + 1) == width)
                {
                    shift = this.initialShift;
                    destination[dst++] = packedByte;
                    packedByte = 0;
                }
            }
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 area, byte[][] source, int sourceOffset, int sourcePosition, int sourceFrame, int height, 
                                       byte[] destination, int destinationOffset, int destinationFrame, int destinationStride)
    {
        int initialShift;
        initialShift = (destinationPixelsPerByte - ((sourcePosition / sourceBitsPerPixel) % destinationPixelsPerByte) - 1) * destinationBitsPerPixel;
        // Amount added to the plane index after a row to reach the start of the next row, which
        // treats plane rows as destinationStride samples long.
        int area_offsetY = destinationStride - area.getWidth();
        int area_left = area.getLeft();
        byte[] y_ch = source[0];
        // A single index addresses all three planes, starting at the area's top-left sample.
        int y = sourceOffset + area_left + area.getTop() * destinationStride;
         
        byte[] cb_ch = source[1];
         
        byte[] cr_ch = source[2];

        // Output starts at index 0 of destination and advances one byte for each completed byte.
        int dst = 0;
        int length = colorMatcher.getLength();
        byte[] data = colorMatcher.getBytes();

        int shift;
        int argb;
        int cb;
        int cr;
        int maxPalColorIndex = this.maxPaletteIndex;
        int colorKeyIndex = this.colorKeyIndex;
        int destinationBitsPerPixel = this.destinationBitsPerPixel;
        // The loop works on local copies of fields; packedByte starts from the field's current
        // value.
        byte packedByte = this.packedByte;
        int initShift = this.initialShift;

        for (int yPos = 0, area_height = area.getHeight(), area_right = area.getRight(); yPos < area_height; yPos++)
        {
            shift = initialShift;        
            for (int xPos = area_left; xPos < area_right; xPos++)
            {
                int y1 = y_ch[y] & 0xff;
                cb = cb_ch[y] & 0xff;
                cr = cr_ch[y] & 0xff;

                int pixel = y1 & 0xff;
                argb = 0xFF000000;
                argb = argb | ((data[length + pixel + redFromCr[cr]] & 0xFF) << 16);
                argb = argb | ((data[length + pixel + ((greenFromCb[cb] + greenFromCr[cr]) >> fixedPointShift)] & 0xFF) << 8);
                argb = argb | ((data[length + pixel + blueFromCb[cb]] & 0xFF));
                
                int colorIndex = paletteMatcher.getNearestColorIndex(argb);
                if (colorIndex > maxPalColorIndex)
                    colorIndex = colorKeyIndex;

                packedByte = (byte)(packedByte & 0xff | (byte)(colorIndex << shift) & 0xff);

                shift -= destinationBitsPerPixel;
                // Writes the byte when the shift runs out or when xPos + 1 equals sourceFrame.
                if (shift < 0 || (xPos + 1) == sourceFrame)
                {
                    shift = initShift;
                    destination[dst++] = packedByte;
                    packedByte = 0;
                }
                y++;
            }

            // Moves the plane index to the start of the next row.
            y += area_offsetY;
        }
    }
}
