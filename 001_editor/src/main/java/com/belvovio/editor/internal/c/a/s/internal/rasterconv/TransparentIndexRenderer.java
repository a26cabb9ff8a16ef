/*
 * Maps each sample through a gray palette built from the header color type and returns ARGB
 * through the inherited renderImage and setRGB. Pixels whose index equals the transparent index
 * become 0, which is fully clear black. All other pixels are opaque gray.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;

//Indexed Gray image with an optional transparent index
public class TransparentIndexRenderer extends ScanlineRenderer {

    private byte[] grayPalette;
    private boolean hasTransparency = false;
    private int transparentIndex = 0;

    public TransparentIndexRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
        grayPalette = com.belvovio.editor.internal.c.a.s.internal.imaging.ImageTypeFactory.createGrayPalette(imageInfo.header.colorType);
        this.hasTransparency = imageInfo.colorInfo().transparency() != null;
        if (this.hasTransparency) {
            this.transparentIndex = imageInfo.colorInfo().transparency().transparentIndex();
        }
    }

    @Override
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            int index = scanLine.samples[i];
            // The sample indexes the palette directly, so it must be smaller than the palette
            // length.
            int gray = (grayPalette[index] & 0xFF);
            if (hasTransparency && index == transparentIndex) {
                argb[i] = 0;
            } else {
                // Gray 0x80 becomes 0xFF808080.
                argb[i] = (0xFF000000) | (gray << 16) | (gray << 8) | gray;
            }
        }
    }
}
