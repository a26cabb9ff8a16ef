/*
 * Interleaves four sample planes into the image's byte raster, inverting each sample as it goes.
 * Row padding is skipped as in the other writers.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelwriters;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykPixelWriter extends PixelWriter {

    public CmykPixelWriter(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void writeRows(byte[][] bytes, int scanLineSize) {
        int sourceIndex = 0;
        int targetIndex = 0;

        byte[] targetBuffer = ((DataBufferByte)this.image.getRaster().getDataBuffer()).getData();

        for (int x = 0; x < this.width; x++)
        {
            for (int y = 0; y < this.height; y++)
            {
                // Minus binds tighter than &, so this is (255 - b) & 0xff, which equals 255 minus
                // the unsigned sample. For example, byte -1 (255) gives 0 and byte 16 gives 239.
                targetBuffer[targetIndex++] = (byte) (255 - bytes[0][sourceIndex] & 0xff);
                targetBuffer[targetIndex++] = (byte) (255 - bytes[1][sourceIndex] & 0xff);
                targetBuffer[targetIndex++] = (byte) (255 - bytes[2][sourceIndex] & 0xff);
                targetBuffer[targetIndex++] = (byte) (255 - bytes[3][sourceIndex] & 0xff);
                sourceIndex++;
            }
            sourceIndex += scanLineSize - this.height;
        }
    }
}
