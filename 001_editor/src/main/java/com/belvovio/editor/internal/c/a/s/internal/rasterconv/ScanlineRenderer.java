/*
 * Base for the row converters, holding the image info and the target bitmap. Its default
 * renderImage reads each row, has the subclass convertRow fill an ARGB array, and copies that
 * array into bitmap row y with setRGB. Subclasses that write the raster directly override
 * renderImage and writeRow together, since the base writeRow only throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;

public abstract class ScanlineRenderer {

    protected ImageInfo imageInfo;
    protected BufferedImage bitmap;

    protected ScanlineRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        this.imageInfo = imageInfo;
        this.bitmap = bitmap;
    }

    public void renderImage() {
        int width = imageInfo.header.width;
        int height = imageInfo.header.height;
        // One array is reused for every row, so convertRow must set each entry each time.
        int rowPixels[] = new int[imageInfo.header.width];

        for (int y = 0; y < height; y++) {
            ScanLine scanLine = imageInfo.readScanLine(y);
            convertRow(scanLine, rowPixels);
            // With a height of 1 only one row is copied, so the scansize of 1 does not change the
            // result.
            bitmap.setRGB(0, y, width, 1, rowPixels, 0, 1);
        }
    }

    protected abstract void convertRow(ScanLine scanLine, int[] argb);

    //direct raster write, only available in renderers that override it
    protected void writeRow(ScanLine scanLine, BufferedImage bitmap) {
        throw new NotImplementedException();
    }
}
