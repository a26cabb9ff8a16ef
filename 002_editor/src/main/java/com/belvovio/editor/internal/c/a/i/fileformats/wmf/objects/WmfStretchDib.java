package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Represents STRETCHDIB.
 */
public class WmfStretchDib extends WmfObject {
    /**
     * Raster-operation code.
     */
    private int rasterOperation;
    /**
     * Color-table usage.
     */
    private int colorUsage;
    /**
     * Pixel width and height of source bitmap.
     */
    private short srcHeight;
    /**
     * Pixel width and height of source bitmap.
     */
    private short srcWidth;
    /**
     * x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    private short ySrc;
    /**
     * x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    private short xSrc;

    /**
     * Width and height of destination rectangle.
     */
    private short destHeight;
    /**
     * Width and height of destination rectangle.
     */
    private short destWidth;
    /**
     * x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    private short yDest;
    /**
     * x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    private short xDest;
    /**
     * Source bitmap.
     */
    private WmfDeviceIndependentBitmap sourceBitmap = new WmfDeviceIndependentBitmap();

    /**
     * Gets the raster-operation code.
     */
    public int getRasterOperation() {
        // Raster operation and color usage are kept as plain ints, with no check against a set of
        // known codes.
        return rasterOperation;
    }

    /**
     * Sets the raster-operation code.
     */
    public void setRasterOperation(int value) {
        rasterOperation = value;
    }

    /**
     * Gets the color-table usage.
     */
    public int getColorUsage() {
        return colorUsage;
    }

    /**
     * Sets the color-table usage.
     */
    public void setColorUsage(int value) {
        colorUsage = value;
    }

    /**
     * Gets the pixel width and height of source bitmap.
     */
    public short getSrcHeight() {
        // Source and destination sizes are separate signed 16-bit fields, and the stretch is their
        // ratio. A source 50 pixels wide with a destination width of 100 is drawn twice as wide.
        return srcHeight;
    }

    /**
     * Sets the pixel width and height of source bitmap.
     */
    public void setSrcHeight(short value) {
        srcHeight = value;
    }

    /**
     * Gets the pixel width and height of source bitmap.
     */
    public short getSrcWidth() {
        return srcWidth;
    }

    /**
     * Sets the pixel width and height of source bitmap.
     */
    public void setSrcWidth(short value) {
        srcWidth = value;
    }

    /**
     * Gets the x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    public short getYSrc() {
        // The source and destination corners are in logical units. They are stored as separate x
        // and y shorts rather than Points, so no copying takes place on get or set.
        return ySrc;
    }

    /**
     * Sets the x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    public void setYSrc(short value) {
        ySrc = value;
    }

    /**
     * Gets the x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    public short getXSrc() {
        return xSrc;
    }

    /**
     * Sets the x,y-coordinate, in logical units, of upper-left corner of source rectangle.
     */
    public void setXSrc(short value) {
        xSrc = value;
    }

    /**
     * Gets the width and height of destination rectangle.
     */
    public short getDestHeight() {
        return destHeight;
    }

    /**
     * Sets the width and height of destination rectangle.
     */
    public void setDestHeight(short value) {
        destHeight = value;
    }

    /**
     * Gets the width and height of destination rectangle.
     */
    public short getDestWidth() {
        return destWidth;
    }

    /**
     * Sets the width and height of destination rectangle.
     */
    public void setDestWidth(short value) {
        destWidth = value;
    }

    /**
     * Gets the x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    public short getYDest() {
        return yDest;
    }

    /**
     * Sets the x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    public void setYDest(short value) {
        yDest = value;
    }

    /**
     * Gets the x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    public short getXDest() {
        return xDest;
    }

    /**
     * Sets the x,y-coordinate, in logical units, of upper-left corner of destination rectangle.
     */
    public void setXDest(short value) {
        xDest = value;
    }

    /**
     * Gets the source bitmap.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
        // Starts as an empty bitmap created together with the record, so it is non-null until a
        // caller passes null to the setter. The object is shared, not copied.
        return sourceBitmap;
    }

    /**
     * Sets the source bitmap.
     */
    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        // Accepts null and stores the reference as given. Later changes to the passed bitmap are
        // visible through this record.
        sourceBitmap = value;
    }
}
