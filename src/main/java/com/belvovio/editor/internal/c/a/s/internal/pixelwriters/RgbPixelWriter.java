/*
 * Interleaves three sample planes into the image's byte raster in plane order 0, 1, 2, one triple
 * per pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbPixelWriter extends PixelWriter {
    public RgbPixelWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void writeRows(byte[][] rows, int dataLength) {
        int sourceIndex = 0;
        int targetIndex = 0;

        byte[] targetBuffer = ((DataBufferByte)this.image.getRaster().getDataBuffer()).getData();

        for (int x = 0; x < this.width; x++)
        {
            for (int y = 0; y < this.height; y++)
            {
                targetBuffer[targetIndex++] = rows[0][sourceIndex];
                targetBuffer[targetIndex++] = rows[1][sourceIndex];
                targetBuffer[targetIndex++] = rows[2][sourceIndex];
                sourceIndex++;
            }

            // Skips each plane's row padding: after height samples the source jumps dataLength -
            // height, e.g. stride 12 for 10 pixels skips 2.
            sourceIndex += dataLength - this.height;
        }
    }
}
