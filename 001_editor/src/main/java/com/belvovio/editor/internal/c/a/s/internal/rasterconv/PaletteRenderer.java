/*
 * Converts palette indices to ARGB through the inherited renderImage, which calls convertRow for
 * each row and copies the result into the bitmap with setRGB. Colors come from the palette in the
 * color info. Alpha comes from the optional transparency alpha table, with opaque as the default.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.colors.CommentBuffer;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;

//supports Palette image with optional per-index alpha
public class PaletteRenderer extends ScanlineRenderer {

    private int[] alphaValues;
    private boolean hasAlpha;

    public PaletteRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
        this.hasAlpha = (imageInfo.colorInfo().transparency() != null);
        if (this.hasAlpha) {
            this.alphaValues = imageInfo.colorInfo().transparency().alphaValues();
        }
    }

    @Override
    protected void convertRow(ScanLine scanLine, int[] argb) {
        if (!scanLine.unpacked) {
            // Indices are read one per pixel, so packed rows are unpacked first; the reassignment
            // only affects this call.
            scanLine = scanLine.unpack();
        }
        boolean isByteSample = (scanLine.sampleType == ScanLine.SampleType.BYTE);
        CommentBuffer palette = imageInfo.colorInfo().palette();
        int[] rgb = new int[3];

        for (int x = 0; x < argb.length; x++) {
            // Byte samples are masked so that a stored 200 is read as 200, not -56.
            int index = isByteSample ? ((int) scanLine.byteSamples[x]) & 0xFF : scanLine.samples[x];
            if (index >= palette.size()) {
                //index outside the palette: black
                rgb[0] = rgb[1] = rgb[2] = 0;
            } else {
                palette.readRgb(index, rgb);
            }
            argb[x] = (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
            if (hasAlpha) {
                // Indices beyond the alpha table are opaque; with a table of two entries, index 5
                // gets alpha 255.
                int transparency = (index < this.alphaValues.length) ? this.alphaValues[index] : 255;
                argb[x] |= (transparency << 24);
            } else {
                //convert non transparent pixels
                argb[x] |= 0xFF000000;
            }
        }
    }

}
