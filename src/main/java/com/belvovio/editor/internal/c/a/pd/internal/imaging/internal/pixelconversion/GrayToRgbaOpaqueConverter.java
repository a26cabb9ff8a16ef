/*
 * Expands rows of 1-byte gray pixels into 4-byte pixels made of three copies of the gray value and
 * an opaque alpha byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToRgbaOpaqueConverter extends Disposable2 {
    public GrayToRgbaOpaqueConverter(int width, int height, int bitsPerPixel, PixelFormat2 sourcePixelFormat,
                                     Rectangle2 interestingRectangle, PixelFormat2 destinationPixelFormat,
                                     int lineStride) {
        super(width, height, bitsPerPixel, sourcePixelFormat, interestingRectangle.Clone(), destinationPixelFormat,
                lineStride);
    }

    @Override
    protected void convertRows(byte[] rawSourcePixels, int sourceRow, int x, int width, int rows, byte[] destinationRaw,
                               int destinationRow, int destinationLineStride) {
        //alpha byte
        byte a = (byte) 0xff;
        for (int row = 0; row < rows; ++row) {
            int currentSourceOffset = sourceRow + sourceLineSize * row;
            // Row offsets come from the passed starting offsets plus whole source lines and
            // destination strides.
            int currentDestOffset = row * destinationLineStride + destinationRow;

            for (int column = 0; column < width; ++column) {
                // One source byte per pixel: a gray byte of 0x80 yields 0x80, 0x80, 0x80, 0xff, so
                // width pixels fill 4 * width destination bytes.
                byte currentByte = rawSourcePixels[column + currentSourceOffset];

                destinationRaw[currentDestOffset++] = currentByte; //r byte
                destinationRaw[currentDestOffset++] = currentByte; //g byte
                destinationRaw[currentDestOffset++] = currentByte; //b byte
                destinationRaw[currentDestOffset++] = a;
            }
        }
    }
}
