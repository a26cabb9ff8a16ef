/*
 * Converts 24-bit RGB rows into a 4-byte-per-pixel bitmap. Pixels that equal the transparency
 * color key keep the alpha byte already in the raster, and all other pixels are written opaque.
 * The constructor packs the key two ways: as an int for convertRow and as three bytes for
 * writeRow, so each path compares in its own form. renderImage walks rows 0 to height-1, fetches
 * each row with writeScanLine and hands it to writeRow, which writes straight into the byte
 * raster; convertRow is not called on that path.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//Supports RGB Color Key image
//pixels matching the color key keep their alpha byte, all others become opaque

public class ColorKeyRgb24Renderer extends ScanlineRenderer {

    private int colorKey;
    private boolean hasColorKey;
    /**
     * Same key as colorKey, split into signed bytes so writeRow can compare raw source bytes
     * without masking; a key component of 255 is stored as -1, which equals a source byte of 255
     * read the same way.
     */
    private byte[] colorKeyBytes;

    public ColorKeyRgb24Renderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);

        colorKey = 0;
        this.hasColorKey = (imageInfo.colorInfo().transparency() != null);
        if (this.hasColorKey) {
            int[] rgb = imageInfo.colorInfo().transparency().colorKey();
            // Packs the three components as 0xRRGGBB; for example (255, 0, 128) gives 0xFF0080.
            colorKey = (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
            this.colorKeyBytes = new byte[3];
            this.colorKeyBytes[0] = (byte) (rgb[0]);
            this.colorKeyBytes[1] = (byte) (rgb[1]);
            this.colorKeyBytes[2] = (byte) (rgb[2]);
        }

    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int x = 0; x < argb.length; x++) {
            int color = com.belvovio.editor.internal.c.a.s.internal.imagedata.PixelReader.readRgb24(scanLine, x);
            argb[x] = color;

            // A matching pixel keeps the value returned by readRgb24 as it is; every other pixel,
            // or every pixel when there is no key, gets its alpha byte forced to 0xFF.
            if (!hasColorKey || color != colorKey) {
                argb[x] = 0xFF000000 | argb[x];
            }
        }
    }

    //special direct render for ColorKeyRgb24Renderer
    @Override
    public void renderImage() {
        int height = imageInfo.header.height;
        for (int y = 0; y < height; y++) {
            ScanLine scanLine = imageInfo.writeScanLine(y);
            this.writeRow(scanLine, bitmap);
        }
    }

    //RGB24 to RGBA
    @Override
    protected void writeRow(ScanLine scanLine, BufferedImage bitmap) {
        // The cast requires a byte-backed raster; rows are taken as width*4 bytes with no padding,
        // so row 2 of a 10-pixel-wide image starts at byte 80.
        DataBufferByte dest = (DataBufferByte) bitmap.getRaster().getDataBuffer();
        byte[] byteData = dest.getData();

        int y = scanLine.index();
        int width = imageInfo.header.width;
        int destIndex = y * (width * 4);
        byte[] src = scanLine.bytes();
        //ABGR
        for (int i = 0, srcIndex = 0; i < width; i++) {
            byte r = src[srcIndex++];
            byte g = src[srcIndex++];
            byte b = src[srcIndex++];

            if (hasColorKey && r == colorKeyBytes[0] && g == colorKeyBytes[1] && b == colorKeyBytes[2]) {
                //no change, alpha byte stays as it is
                destIndex++;
            } else {
                byteData[destIndex++] = (byte) -1; //opaque
            }
            byteData[destIndex++] = b;
            byteData[destIndex++] = g;
            byteData[destIndex++] = r;
        }
    }

}
