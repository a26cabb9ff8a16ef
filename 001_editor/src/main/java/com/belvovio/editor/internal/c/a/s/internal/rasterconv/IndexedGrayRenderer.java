/*
 * Maps each sample through a gray palette built from the header color type and writes 4-byte
 * pixels, alpha first, straight into a byte raster. renderImage reads every row with readScanLine
 * and hands it to writeRow. convertRow produces the same colors as ARGB ints but is not called by
 * this renderImage. When a transparent index is set, pixels with that index get alpha 0: at 16-bit
 * depth the gray bytes are still written, and at other depths the whole pixel is zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//Indexed Gray image: each sample is an index into a gray palette built from the color type
//the transparent index keeps its gray value at 16-bit depth and becomes fully clear otherwise
public class IndexedGrayRenderer extends ScanlineRenderer {

    private byte grayPalette[];
    private boolean hasTransparency = false;
    private int transparentIndex = 0;
    private boolean is16Bit = false;
    private int bitDepth;

    public IndexedGrayRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
        // The palette is indexed directly by sample values, so every sample must be smaller than
        // its length.
        grayPalette = com.belvovio.editor.internal.c.a.s.internal.imaging.ImageTypeFactory.createGrayPalette(imageInfo.header.colorType);
        this.hasTransparency = imageInfo.colorInfo().transparency() != null;
        if (this.hasTransparency) {
            // Read only when transparency info exists; otherwise transparentIndex stays 0 but is
            // never consulted, because hasTransparency is false.
            this.transparentIndex = imageInfo.colorInfo().transparency().transparentIndex();
        }
        bitDepth = imageInfo.colorInfo().bitDepth().value();
        // Chooses between the two transparent-pixel forms in both convertRow and writeRow.
        is16Bit = (bitDepth == 16);
    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int i = 0; i < argb.length; i++) {

            int index = scanLine.samples[i];
            int gray = (grayPalette[index] & 0xFF);

            if (hasTransparency && index == transparentIndex) {
                if (is16Bit) {
                    // No alpha bits are set here, so gray 0x80 becomes 0x00808080, transparent
                    // with its gray kept, against 0xFF808080 for an opaque pixel.
                    argb[i] = (gray << 16) | (gray << 8) | gray;
                } else {
                    //set alpha = 0
                    argb[i] = 0;
                }
            } else {
                argb[i] = (0xFF000000) | (gray << 16) | (gray << 8) | gray;
            }

        }
    }

    @Override
    public void renderImage() {
        int height = imageInfo.header.height;
        for (int y = 0; y < height; y++) {
            ScanLine scanLine = imageInfo.readScanLine(y);
            this.writeRow(scanLine, bitmap);
        }
    }

    @Override
    protected void writeRow(ScanLine scanLine, BufferedImage bitmap) {
        DataBufferByte dest = (DataBufferByte) bitmap.getRaster().getDataBuffer();
        byte[] destBuffer = dest.getData();
        int y = scanLine.index();
        int width = imageInfo.header.width;
        // Rows are width*4 bytes apart; with width 5, row 3 starts at byte 60.
        int destIndex = y * (width * 4);

        for (int i = 0; i < width; i++) {

            int index = scanLine.samples[i];
            int gray = (grayPalette[index] & 0xFF);

            if (hasTransparency && index == transparentIndex) {
                if (is16Bit) {
                    //alpha = 0, gray kept
                    destBuffer[destIndex++] = (byte) 0;
                    destBuffer[destIndex++] = (byte) (gray);
                    destBuffer[destIndex++] = (byte) (gray);
                    destBuffer[destIndex++] = (byte) (gray);
                } else {
                    //set alpha=0
                    destBuffer[destIndex++] = (byte) (0);
                    destBuffer[destIndex++] = (byte) (0);
                    destBuffer[destIndex++] = (byte) (0);
                    destBuffer[destIndex++] = (byte) (0);
                }
            } else {
                //alpha = 255;
                destBuffer[destIndex++] = (byte) 0xFF;
                destBuffer[destIndex++] = (byte) gray;
                destBuffer[destIndex++] = (byte) gray;
                destBuffer[destIndex++] = (byte) gray;
            }

        }
    }

}
