package com.belvovio.editor.internal.packing;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * Indexes the data buffer directly, which assumes pixel-interleaved rows exactly image width times
 * getNumDataElements elements long.
 */
public class RasterCursor {

    /**
     * Image origin along x axis.
     */
    private int originX;

    /**
     * Image origin along y axis.
     */
    private int originY;

    /**
     * Region width.
     */
    private int width;

    /**
     * Region height.
     */
    private int height;

    /**
     * Image being processed.
     */
    private BufferedImage image;

    /**
     * Image raster.
     */
    private Raster raster;

    /**
     * Internal image data buffer.
     */
    private DataBuffer dataBuffer;

    /**
     * Current data buffer index.
     */
    private int cursor;

    /**
     * Elements to skip at the end of row.
     */
    private int rowSkip;

    /**
     * Creates new raster cursor.
     *
     * @param originX Image origin along x axis
     * @param originY Image origin along y axis
     * @param width   Region width
     * @param height  Region height
     * @param image   Image being processed
     */
    public RasterCursor(int originX, int originY, int width, int height, BufferedImage image) {
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;

        this.image = image;
        this.raster = image.getRaster();
        this.dataBuffer = raster.getDataBuffer();

        this.cursor = initialCursor();
        this.rowSkip = computeRowSkip();
    }

    /**
     * Computes initial cursor value.
     * @return Initial cursor value.
     */
    private int initialCursor() {
        // For example, origin (3, 2) with image width 100 and 3 elements per pixel gives (3 + 200)
        // * 3 = 609.
        return (originX + originY * image.getWidth()) * raster.getNumDataElements();
    }

    /**
     * Computes number of elements to skip at end of the row.
     * @return Row skip value.
     */
    private int computeRowSkip() {
        // For example, image width 100, region width 40 and 3 elements give 180 elements skipped
        // per row.
        return (image.getWidth() - width) * raster.getNumDataElements();
    }

    /**
     * Write data buffer element.
     * @param value Element value.
     */
    public void writeElement(int value) {
        dataBuffer.setElem(cursor++, value);
    }

    /**
     * Reads data buffer element.
     * @return Element value.
     */
    public int readElement() {
        return dataBuffer.getElem(cursor++);
    }

    /**
     * Moves cursor to next row.
     */
    public void nextRow() {
        // Lands on the region start of the next row only if exactly width * getNumDataElements
        // elements were read or written in this row.
        cursor += rowSkip;
    }
}
