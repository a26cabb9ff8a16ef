/*
 * Interleaves three component planes into three-byte pixels in the image's byte buffer, keeping
 * component order 0, 1, 2. step is the source row stride, so step - width bytes are skipped at the
 * end of each row.
 */
package com.belvovio.editor.internal.core.rendering.engine.internal.pixels;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbPacker extends PixelConverter {

    public RgbPacker(int width, int height, BufferedImage image) {
        super(width, height, image);
    }

    @Override
    protected void convertRows(byte[][] rows, int step) {

        int source = 0;
        int target = 0;

        byte[] targetData = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();

        for (int i = 0; i < height; i++, source += step - width) {
            for (int j = 0; j < width; j++, source++) {
                targetData[target++] = rows[0][source];
                targetData[target++] = rows[1][source];
                targetData[target++] = rows[2][source];
            }
        }
    }
}
