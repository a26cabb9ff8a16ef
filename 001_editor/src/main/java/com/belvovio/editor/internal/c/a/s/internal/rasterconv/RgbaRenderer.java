/*
 * Copies RGBA rows into a 4-byte-per-pixel byte raster, reordering each pixel from R, G, B, A to
 * A, B, G, R. renderImage fetches each row with writeScanLine and passes it to writeRow.
 * convertRow reads the same pixels as ints through readRgba but is not called from this
 * renderImage.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//produces RGBA image
public class RgbaRenderer extends ScanlineRenderer {

    public RgbaRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            int color = com.belvovio.editor.internal.c.a.s.internal.imagedata.PixelReader.readRgba(scanLine, i);
            argb[i] = color;
        }
    }

    @Override
    public void renderImage() {
        int height = imageInfo.header.height;
        for (int y = 0; y < height; y++) {
            ScanLine scanLine = imageInfo.writeScanLine(y);
            this.writeRow(scanLine, bitmap);
        }
    }

    @Override
    protected void writeRow(ScanLine scanLine, BufferedImage bitmap) {
        DataBufferByte dest = (DataBufferByte) bitmap.getRaster().getDataBuffer();
        byte[] destBuffer = dest.getData();
        int y = scanLine.index();
        int width = imageInfo.header.width;
        // Rows are width*4 bytes with no padding, so row y starts at y*width*4.
        int destIndex = y * (width * 4);
        byte[] src = scanLine.bytes();
        //ABGR
        for (int i = 0, srcIndex = 0; i < width; i++) {
            byte r = src[srcIndex++];
            byte g = src[srcIndex++];
            byte b = src[srcIndex++];
            byte a = src[srcIndex++];
            // Source bytes 0x11, 0x22, 0x33, 0x44 are stored as 0x44, 0x33, 0x22, 0x11.
            destBuffer[destIndex++] = a;
            destBuffer[destIndex++] = b;
            destBuffer[destIndex++] = g;
            destBuffer[destIndex++] = r;
        }
    }

}
