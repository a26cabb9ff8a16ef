/*
 * Converts RGB rows to ARGB through the inherited renderImage, which calls convertRow for each row
 * and copies the result into the bitmap with setRGB. Pixels whose value from readRgbAlt equals the
 * packed color key are passed on without alpha being forced, and all others become opaque.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;

//Supports RGB Color key image
public class ColorKeyRgbRenderer extends ScanlineRenderer {

    private int colorKey;
    private boolean hasColorKey;

    public ColorKeyRgbRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
        colorKey = 0;
        this.hasColorKey = (imageInfo.colorInfo().transparency() != null);
        if (this.hasColorKey) {
            int[] rgb = imageInfo.colorInfo().transparency().colorKey();
            // Packed as 0xRRGGBB so it can be compared with the int that readRgbAlt returns for a
            // pixel.
            colorKey = (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        }

    }

    @Override
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int x = 0; x < argb.length; x++) {
            int color = com.belvovio.editor.internal.c.a.s.internal.imagedata.PixelReader.readRgbAlt(scanLine, x);
            argb[x] = color;
            if (!hasColorKey || color != colorKey) {
                argb[x] = 0xFF000000 | argb[x];
            }
        }
    }

}
