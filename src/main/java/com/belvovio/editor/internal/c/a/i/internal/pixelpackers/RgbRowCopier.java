/*
 * Copies a single plane into the target buffer at one byte per pixel, with no conversion.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelpackers;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbRowCopier extends PackerBase {
    public RgbRowCopier(int width, int height, BufferedImage target) {
        super(width, height, target);
    }

    @Override
    protected void packRows(byte[][] pixels, int lineStride) {
        int i = 0;
        int j = 0;
        byte[] scan = ((DataBufferByte) this.target.getRaster().getDataBuffer()).getData();
        if (lineStride == width) {
            // With no padding, a single copy fills the whole buffer, so plane 0 must hold at least
            // scan.length bytes.
            System.arraycopy(pixels[0], 0, scan, 0, scan.length);
        }
        else {
            for (int y = 0; y < height; y++) {
                System.arraycopy(pixels[0], i, scan, j, width);
                i += width;
                j += width;
                // The net source step is lineStride; with width 100 and stride 128, row 2 starts
                // at 256 in the source and 200 in the target.
                i += lineStride - width;
            }
        }
    }
}
