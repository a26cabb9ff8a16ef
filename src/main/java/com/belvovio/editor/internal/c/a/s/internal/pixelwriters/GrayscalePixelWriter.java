/*
 * Copies one sample plane into the image's byte raster, in one block when rows have no padding,
 * otherwise row by row.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayscalePixelWriter extends PixelWriter {
    public GrayscalePixelWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void writeRows(byte[][] rows, int dataLength) {
        byte[] targetBuffer = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
        int sourceIndex = 0;
        int targetIndex = 0;

        if (dataLength == this.height)
        {
            // This copies the whole target length, so rows[0] must hold at least as many bytes as
            // the raster.
            System.arraycopy(rows[0], 0, targetBuffer, 0, targetBuffer.length);
        }
        else
        {
            for (int c = 0; c < this.width; c++)
            {
                System.arraycopy(rows[0], sourceIndex, targetBuffer, targetIndex, this.height);

                // Together with the skip below, the source advances a full stride of dataLength
                // per row.
                sourceIndex += this.height;
                targetIndex += this.height;

                sourceIndex += dataLength - this.height;
            }
        }
    }
}
