package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * Sequential cursor over an image's DataBuffer. It starts at the region's top-left element and
 * jumps over the pixels outside the region after each row. The index math treats the buffer as
 * rows of exactly image-width pixels, with getNumDataElements elements per pixel.
 */
public class RasterCursor {
    private int startX;
    private int startY;
    private int regionWidth;
    private int regionHeight;
    private BufferedImage image;
    private Raster raster;
    private DataBuffer dataBuffer;
    private int cursor;
    private int rowSkip;

    public RasterCursor(int startX, int startY, int width, int height, BufferedImage image) {
        this.startX = startX;
        this.startY = startY;
        this.regionWidth = width;
        this.regionHeight = height;
        this.image = image;
        this.raster = this.image.getRaster();
        this.dataBuffer = this.raster.getDataBuffer();
        this.cursor = computeStartIndex();
        this.rowSkip = computeRowSkip();
    }

    private int computeStartIndex() {
        return (startX + startY * image.getWidth()) * raster.getNumDataElements();
    }

    private int computeRowSkip() {
        // Example: image width 100, 3 elements per pixel, region at (10, 2) with width 30. The
        // start is (10 + 200) * 3 = 630 and rowSkip is 70 * 3 = 210. After 90 elements the cursor
        // reaches 720 + 210 = 930, the start of row 3.
        return (image.getWidth() - regionWidth) * raster.getNumDataElements();
    }

    public void writeSample(int sample) {
        dataBuffer.setElem(cursor++, sample);
    }

    public int readSample() {
        return dataBuffer.getElem(cursor++);
    }

    public void skipRow() {
        cursor += rowSkip;
    }
}
