/*
 * Copies 24-bit RGB rows into a 3-byte-per-pixel byte raster, reordering each pixel to B, G, R.
 * renderImage fetches each row with writeScanLine and passes it to writeRow. convertRow, which
 * applies the color key and builds ARGB ints, is not called from this renderImage. writeRow stores
 * no alpha, so the color key computed in the constructor only affects convertRow.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//Supports RGB Color Key image
public class Rgb24Renderer extends ScanlineRenderer {

    private int colorKey;
    private boolean hasColorKey;

    public Rgb24Renderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
        colorKey = 0;
        this.hasColorKey = (imageInfo.colorInfo().transparency() != null);
        if (this.hasColorKey) {
            int[] rgb = imageInfo.colorInfo().transparency().colorKey();
            // Packed as 0xRRGGBB to compare with the int readRgb24 returns; (10, 20, 30) gives
            // 0x0A141E.
            colorKey = (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        }

    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int x = 0; x < argb.length; x++) {
            int color = com.belvovio.editor.internal.c.a.s.internal.imagedata.PixelReader.readRgb24(scanLine, x);
            argb[x] = color;

            // Forces alpha 0xFF on every pixel that is not the key; a key pixel keeps the value
            // readRgb24 returned.
            if (!hasColorKey || color != colorKey) {
                argb[x] = 0xFF000000 | argb[x];
            }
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
        // Rows are width*3 bytes with no padding; width 4 puts row 2 at byte 24.
        int destIndex = y * (width * 3);
        byte[] src = scanLine.bytes();
        //BGR
        for (int i = 0, srcIndex = 0; i < width; i++) {
            byte r = src[srcIndex++];
            byte g = src[srcIndex++];
            byte b = src[srcIndex++];
            destBuffer[destIndex++] = b;
            destBuffer[destIndex++] = g;
            destBuffer[destIndex++] = r;
        }
    }

}
