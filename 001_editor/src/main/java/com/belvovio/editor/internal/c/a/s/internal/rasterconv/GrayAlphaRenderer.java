/*
 * Expands gray-plus-alpha samples into a 4-byte-per-pixel byte raster in A, G, G, G order.
 * renderImage reads each row with readScanLine and passes it to writeRow. convertRow builds the
 * same pixels as ARGB ints but is not used on that path.
 */
package com.belvovio.editor.internal.c.a.s.internal.rasterconv;

import com.belvovio.editor.internal.c.a.s.internal.imagedata.ImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.imagedata.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

//produces RGBA image from GrayAlpha image
public class GrayAlphaRenderer extends ScanlineRenderer {

    public GrayAlphaRenderer(ImageInfo imageInfo, BufferedImage bitmap) {
        super(imageInfo, bitmap);
    }

    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            // Steps by bytesPerPixel from the header, whereas writeRow always steps by two
            // samples.
            int srcIndex = i * imageInfo.header.bytesPerPixel;
            int gray = scanLine.samples[srcIndex];
            int alpha = scanLine.samples[srcIndex + 1];
            // Gray is repeated in the red, green and blue bytes; gray 0x40 with alpha 0x80 gives
            // 0x80404040.
            argb[i] = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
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
        // Each destination row is width*4 bytes, so row y starts at y*width*4.
        int destIndex = y * (width * 4);

        for (int i = 0; i < width; i++) {
            //two samples per pixel: gray, alpha
            int srcIndex = i * 2;
            int gray = scanLine.samples[srcIndex];
            int alpha = scanLine.samples[srcIndex + 1];
            // The byte casts keep only the low 8 bits of each sample, so samples are expected in
            // 0..255.
            destBuffer[destIndex++] = (byte) alpha;
            destBuffer[destIndex++] = (byte) gray;
            destBuffer[destIndex++] = (byte) gray;
            destBuffer[destIndex++] = (byte) gray;

        }
    }

}
