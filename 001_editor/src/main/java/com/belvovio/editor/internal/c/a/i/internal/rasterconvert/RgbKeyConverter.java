/*
 * Converts RGB sample rows into packed ARGB ints for RowConverter's default convert. Pixels equal
 * to the transparency color key keep alpha at zero, and all other pixels get alpha 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pngread.RowPixelReader;

import java.awt.image.BufferedImage;

public class RgbKeyConverter extends RowConverter {
    private boolean hasColorKey;
    private int colorKey = 0;

    public RgbKeyConverter(FrameSource source, BufferedImage image) {
        super(source, image);
        hasColorKey = source.getMetadata().getTransparency() != null;

        if (hasColorKey)
        {
            int[] t = source.getMetadata().getTransparency().getRgb();
            // Packs the key as 0xRRGGBB with no alpha bits; for example t = {255, 0, 0} packs to
            // 0xFF0000.
            colorKey = (t[0] << 16) | (t[1] << 8) | t[2];
        }
    }

    @Override
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            output[i] = RowPixelReader.readRgbSamples(r, i);

            // Matching pixels keep alpha 0 and come out fully transparent.
            if (!hasColorKey || output[i] != colorKey)
                output[i] |= 255 << 24;
        }
    }
}
