/*
 * Converts luma/chroma triples to four-byte pixels written as blue, green, red, 0xFF, either from
 * an interleaved buffer or from three planes. Both paths read each colour from colorBuffer's byte
 * data at the block start plus luma plus a chroma-dependent offset taken from the base class's
 * crToRed, cbToGreen, crToGreen and cbToBlue tables.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class YccToRgbaConverter extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
        int destIndex = 0;
        int offset = colorBuffer.getBlockIndex();
        // Walks all of source from index 0 in steps of three and writes from destination index 0,
        // ignoring offset, size and stride. source.length must be a multiple of three, or the
        // reads at i + 1 and i + 2 go past the end.
        for (int i = 0; i < source.length; i += 3) {
            byte luma = source[i];
            byte cb = source[i + 1];
            byte cr = source[i + 2];
            int base = offset + (luma & 0xff);
            byte red = colorBuffer.getByteData()[base + this.crToRed[cr & 0xff]];
            // The two green terms are added and shifted right by 16 before use, while the red and
            // blue entries are used directly as offsets.
            byte green = colorBuffer.getByteData()[base + (this.cbToGreen[cb & 0xff] + this.crToGreen[cr & 0xff] >> 16)];
            byte blue = colorBuffer.getByteData()[base + this.cbToBlue[cb & 0xff]];
            destination[destIndex++] = blue;
            destination[destIndex++] = green;
            destination[destIndex++] = red;
            destination[destIndex++] = (byte) -1;
        }
    }

    @Override
    protected void convertPlanarRows(Rectangle2 rectangle, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int planeStride) {
        int destIndex = 0;
        // Adding rowGap after a row lands on the next row's left edge. With planeStride 100, left
        // 10 and width 20, srcIndex runs from sourceOffset + 10 to + 30 and then jumps to + 110.
        int rowGap = planeStride - rectangle.getWidth();
        int srcIndex = sourceOffset + rectangle.getLeft();
        int offset = colorBuffer.getBlockIndex();
        byte[] table = colorBuffer.getByteData();
        byte[] lumaPlane = planes[0];
        byte[] cbPlane = planes[1];
        byte[] crPlane = planes[2];
        // Runs for height rows, not the rectangle's height. Output is packed four bytes per pixel
        // from destination index 0, without destinationStride.
        for (int row = 0; row < height; row++) {
            for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                byte luma = lumaPlane[srcIndex];
                byte cb = cbPlane[srcIndex];
                byte cr = crPlane[srcIndex];
                int base = offset + (luma & 0xff);
                byte red = table[base + this.crToRed[cr & 0xff]];
                byte green = table[base + (this.cbToGreen[cb & 0xff] + this.crToGreen[cr & 0xff] >> 16)];
                byte blue = table[base + this.cbToBlue[cb & 0xff]];
                destination[destIndex++] = blue;
                destination[destIndex++] = green;
                destination[destIndex++] = red;
                destination[destIndex++] = (byte) -1;
                srcIndex++;
            }
            srcIndex += rowGap;
        }
    }
}
