/*
 * Copies a single component plane into the image's byte buffer unchanged, one byte per pixel.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CopyPacker extends PixelConverter {

    public CopyPacker(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertRows(byte[][] rows, int step) {

        int source = 0;
        int target = 0;

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        // Without row padding, one copy fills the whole target, so rows[0] must hold at least
        // targetData.length bytes. Otherwise source advances by step per row: width 3 and step 5
        // read from 0, 5 and 10.
        if (step == width) {
            System.arraycopy(rows[0], 0, targetData, 0, targetData.length);
        } else {
            for (int i = 0; i < height; i++, source += step - width) {
                System.arraycopy(rows[0], source, targetData, target, width);
                source += width;
                target += width;
            }
        }
    }
}
