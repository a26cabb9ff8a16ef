/*
 * Walks the data buffer of a region row by row, treating the buffer as rows of image width times
 * elements per pixel.
 */
package com.belvovio.editor.internal.pixel;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * Sequential access to the data elements of a rectangular region of an image.
 */
public class RasterCursor {

    private int x;
    private int y;
    private int regionWidth;
    private int regionHeight;
    private BufferedImage image;
    private Raster raster;
    private DataBuffer buffer;

    private int index;
    private int rowStep;

    public RasterCursor(int x, int y, int regionWidth, int regionHeight, BufferedImage image) {
        this.x = x;
        this.y = y;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.image = image;
        this.raster = this.image.getRaster();
        this.buffer = raster.getDataBuffer();

        this.index = computeStart();
        this.rowStep = computeRowStep();
    }

    private int computeStart() {
        // Example: x 2, y 3, image width 10 and 3 elements per pixel give a start of (2 + 30) * 3
        // = 96.
        return (x + y * image.getWidth()) * raster.getNumDataElements();
    }

    private int computeRowStep() {
        // With a region width of 4 this is 18, so after 12 elements a row skip lands on x of the
        // next row, 30 elements further on.
        return (image.getWidth() - regionWidth) * raster.getNumDataElements();
    }

    public void writeElement(int value) {
        buffer.setElem(index++, value);
    }

    public int readElement() {
        return buffer.getElem(index++);
    }

    public void skipRow() {
        index += rowStep;
    }
}
