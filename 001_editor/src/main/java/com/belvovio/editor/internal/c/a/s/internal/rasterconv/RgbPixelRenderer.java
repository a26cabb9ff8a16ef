/*
 * Converts rows with the inherited renderImage, filling each row's ARGB array with readRgb values
 * exactly as returned. Whatever alpha bits readRgb yields therefore reach setRGB unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;

//RGB render
//pixels are taken as read, no alpha is added
public class RgbPixelRenderer extends ScanlineRenderer {

    public RgbPixelRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
    }

    @Override
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int x = 0; x < argb.length; x++) {
            int color = com.belvovio.editor.internal.c.a.s.internal.imagedata.PixelReader.readRgb(scanLine, x);
            argb[x] = color;
        }
    }
}
