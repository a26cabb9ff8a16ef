/*
 * Steps through the data elements of a BufferedImage's data buffer over a rectangular region,
 * reading or writing one element per call. skipRow jumps over the part of the image row that lies
 * outside the region, so it assumes the region's elements for the current row have already been
 * consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster2;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

public class RasterCursor {
    private int offsetX;
    private int offsetY;
    private int regionWidth;
    private int regionHeight;
    
    private int index;
    private int rowSkip;
    private BufferedImage image;
    private Raster raster;
    private DataBuffer buffer;
    
    public RasterCursor(
        int offsetX,
        int offsetY,
        int regionWidth,
        int regionHeight,
        BufferedImage image) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.image = image;
        this.raster = this.image.getRaster();
        this.buffer = raster.getDataBuffer();
        this.index = computeStartIndex();
        this.rowSkip = computeRowSkip();
    }
    
    private int computeStartIndex() {
        // Example: offsetX 3, offsetY 2, image width 10 and 4 elements per pixel give a start
        // index of (3 + 2 * 10) * 4 = 92.
        return (offsetX + offsetY * image.getWidth()) * raster.getNumDataElements();
    }
    
    private int computeRowSkip() {
        // Example: image width 10, region width 6 and 4 elements per pixel give a skip of 16
        // elements.
        return (image.getWidth() - regionWidth) * raster.getNumDataElements();
    }
    
    public void write(int data) {
        // Each call moves by one element, not one pixel, so a pixel with several elements takes
        // several calls.
        buffer.setElem(index++, data);
    }
    
    public int read() {
        return buffer.getElem(index++);
    }
    
    public void skipRow() {
        index += rowSkip;
    }
}
