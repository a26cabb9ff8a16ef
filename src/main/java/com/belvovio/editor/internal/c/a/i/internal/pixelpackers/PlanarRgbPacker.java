/*
 * Interleaves planes 0, 1 and 2 into three-byte pixels in plane order, the opposite order to
 * BgrPacker.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class PlanarRgbPacker extends PackerBase {
    public PlanarRgbPacker(int width, int height, BufferedImage target) {
        super(width, height, target);
    }

    @Override
    protected void packRows(byte[][] pixels, int lineStride) {
        int i = 0;
        int j = 0;
        byte[] scan = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                scan[j++] = pixels[0][i];
                scan[j++] = pixels[1][i];
                scan[j++] = pixels[2][i];
                i++;
            }
            // Source rows are lineStride apart, while target rows are packed at width times three
            // bytes.
            i += lineStride - width;
        }
    }
}
