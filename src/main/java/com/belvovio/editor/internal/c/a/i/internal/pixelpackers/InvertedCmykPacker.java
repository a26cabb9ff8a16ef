/*
 * Interleaves four planes into four-byte pixels, storing 255 minus each unsigned sample.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class InvertedCmykPacker extends PackerBase {
    public InvertedCmykPacker(int width, int height, BufferedImage target) {
        super(width, height, target);
    }

    @Override
    protected void packRows(byte[][] pixels, int lineStride) {

        int i = 0;
        int j = 0;

        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The byte is signed, but the mask corrects it: 0xFF (-1) gives 256 & 0xFF = 0,
                // and 0x80 (-128) gives 383 & 0xFF = 127.
                scan[j++] = (byte) ((255 - pixels[0][i]) & 0xFF);
                scan[j++] = (byte) ((255 - pixels[1][i]) & 0xFF);
                scan[j++] = (byte) ((255 - pixels[2][i]) & 0xFF);
                scan[j++] = (byte) ((255 - pixels[3][i]) & 0xFF);
                i++;
            }
            i += lineStride - width;
        }
    }
}
