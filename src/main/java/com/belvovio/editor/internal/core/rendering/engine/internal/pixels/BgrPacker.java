/*
 * Interleaves three component planes into the image's byte buffer in reversed order, component 2
 * first, so each pixel takes three bytes. step is the row stride of the source planes, and after
 * each row the index skips step - width padding bytes.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class BgrPacker extends PixelConverter {

    public BgrPacker(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertRows(byte[][] rows, int step) {

        int source = 0;
        int target = 0;

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < height; i++, source += step - width) {
            for (int j = 0; j < width; j++, source++) {
                targetData[target++] = rows[2][source];
                targetData[target++] = rows[1][source];
                targetData[target++] = rows[0][source];
            }
        }
    }
}
