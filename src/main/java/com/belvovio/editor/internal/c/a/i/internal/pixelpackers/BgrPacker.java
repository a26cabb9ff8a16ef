/*
 * Interleaves three planes into the target's byte buffer in reverse plane order, plane 2 first, at
 * three bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrPacker extends PackerBase {

    public BgrPacker(int width, int height, BufferedImage target) {
        super(width, height, target);
    }

    @Override
    protected void packRows(byte[][] pixels, int lineStride) {

        int i = 0;
        int j = 0;
        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                scan[j++] = pixels[2][i];
                scan[j++] = pixels[1][i];
                scan[j++] = pixels[0][i];

                i++;
            }
            // Jumps past row padding; when lineStride equals width, nothing is skipped.
            i += lineStride - width;
        }
    }
}
