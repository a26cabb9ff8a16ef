/*
 * Copies each row's raw bytes unchanged into the bitmap's byte raster, one row of rowBytes bytes
 * per scan line. renderImage calls rewind(false) on the image info once, then fetches rows 0 to
 * height-1 with writeScanLine and hands each to writeRow. convertRow does nothing and is not
 * reached from this renderImage.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//Copies each row's bytes into the bitmap without changing pixel info
public class PaletteCopyRenderer extends ScanlineRenderer {

    private int[] palette;
    private boolean hasPalette;

    public PaletteCopyRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);

        this.hasPalette = (imageInfo.colorInfo().transparency() != null);
        if (this.hasPalette) {
            // Filled only when transparency info exists; otherwise it stays null and hasPalette is
            // false.
            this.palette = imageInfo.colorInfo().transparency().alphaValues();

        }
    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
    }

    @Override
    public void renderImage() {
        int height = imageInfo.header.height;
        imageInfo.rewind(false);
        for (int y = 0; y < height; y++) {
            ScanLine scanLine = imageInfo.writeScanLine(y);
            this.writeRow(scanLine, bitmap);
        }
    }

    @Override
    protected void writeRow(ScanLine scanLine, BufferedImage bitmap) {
        DataBufferByte dest = (DataBufferByte) bitmap.getRaster().getDataBuffer();
        byte[] byteData = dest.getData();
        int index = scanLine.index();
        int width = imageInfo.header.rowBytes;
        // Row offsets are index*rowBytes, so the raster must lay rows out exactly rowBytes apart;
        // with rowBytes 100, row 3 lands at byte 300.
        System.arraycopy(scanLine.bytes(), 0, byteData, index * width, width);

    }

}
