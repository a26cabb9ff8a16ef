/*
 * Interleaves three sample planes into the image's byte raster, writing plane 2, then 1, then 0
 * for each pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrPixelWriter extends PixelWriter {
    public BgrPixelWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void writeRows(byte[][] rows, int dataLength) {
        int sourceIndex = 0;
        int targetIndex = 0;

        byte[] targetBuffer = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int x = 0; x < this.width; x++)
        {
            for (int y = 0; y < this.height; y++)
            {
                targetBuffer[targetIndex++] = rows[2][sourceIndex];
                targetBuffer[targetIndex++] = rows[1][sourceIndex];
                targetBuffer[targetIndex++] = rows[0][sourceIndex];
                sourceIndex++;
            }

            // dataLength is the per-row stride of each plane. Skipping dataLength - height after
            // each row drops the padding, e.g. 10 pixels with stride 12 skips 2.
            sourceIndex += dataLength - this.height;
        }
    }
}
