/*
 * Interleaves four component planes into four-byte pixels, storing 255 minus each unsigned value.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class InvertedCmykPacker extends PixelConverter {

    public InvertedCmykPacker(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertRows(byte[][] rows, int step) {

        int source = 0;
        int target = 0;

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < height; i++, source += step - width) {
            for (int j = 0; j < width; j++, source++) {
                // The source byte is signed, but 255 - b masked with 0xFF equals 255 minus its
                // unsigned value: 0x10 gives 239, and 0x80 (-128) gives 383 & 0xFF = 127.
                targetData[target++] = (byte)((255 - rows[0][source]) & 0xFF);
                targetData[target++] = (byte)((255 - rows[1][source]) & 0xFF);
                targetData[target++] = (byte)((255 - rows[2][source]) & 0xFF);
                targetData[target++] = (byte)((255 - rows[3][source]) & 0xFF);
            }
        }
    }
}
