/*
 * Maps gray sample values through a gray table for the bit depth into packed ARGB ints, which
 * RowConverter's default convert writes with setRGB. A sample equal to the metadata's transparent
 * gray value becomes 0, that is fully transparent black. Every other sample becomes opaque, with
 * its table gray in all three channels.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.ImageTypes;

import java.awt.image.BufferedImage;

public class GrayPaletteConverter extends RowConverter {
    private byte[] grayTable;
    private boolean hasTransparency = false;
    private int transparentIndex = 0;

    public GrayPaletteConverter(FrameSource source, BufferedImage image) {
        super(source, image);

        grayTable = ImageTypes.createGrayscalePalette(source.headerInfo.bitDepth);
        hasTransparency = source.getMetadata().getTransparency() != null;
        if (hasTransparency)
            transparentIndex = source.getMetadata().getTransparency().getGrayIndex();
    }

    @Override
    protected void decodeRow(PixelRow r, int[] output) {
        for (int i = 0; i < output.length; i++) {
            // Sample i is pixel i, and it must be a valid index into grayTable; & 0xFF recovers
            // 0..255 from the signed table byte.
            int pixelIndex = r.samples[i];
            int gray = grayTable[pixelIndex] & 0xFF;

            if (hasTransparency && pixelIndex == transparentIndex) {
                // apply alpha if color match transparent index
                output[i] = 0;
            }
            else
                output[i] = (255 << 24) | (gray << 16) | (gray << 8) | gray;
        }
    }
}
