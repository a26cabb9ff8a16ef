package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Represents an operation for a device to use the StretchDIBits method
 */
public class WmfStretchDib extends WmfObject {
    // Gets the raster operation.
    private int rasterOperation;

    // Gets the color usage.
    private int colorUsage;

    // Gets the source height.
    private short srcHeight;

    // Gets the source width
    private short srcWidth;

    // Gets the y-coordinate of the source.
    private short ySrc;

    // Gets the x-coordinate of the source.
    private short xSrc;

    // Gets the height of the destination.
    private short destHeight;

    // Gets the width of the destination.
    private short destWidth;

    // Gets the y-coordinate of the destination.
    private short yDest;

    /**
     * Gets the x-coordinate of the destination.
     */
    private short xDest;

    /**
     * Gets the source bitmap.
     */
    private WmfDeviceIndependentBitmap sourceBitmap = new WmfDeviceIndependentBitmap();

    /**
     * Gets the raster operation.
     */
    public int getRasterOperation() {
        // Stored without validation, as is every field in this record.
        return rasterOperation;
    }

    /**
     * Sets the raster operation.
     */
    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    /**
     * Gets the color usage.
     */
    public int getColorUsage() {
        return colorUsage;
    }

    /**
     * Sets the color usage.
     */
    public void setColorUsage(int value) {
        this.colorUsage = value;
    }

    /**
     * Gets the source height.
     */
    public short getSrcHeight() {
        // Signed shorts, so values above 32767 must wrap or be clamped by the caller before they
        // reach this setter.
        return srcHeight;
    }

    /**
     * Sets the source height.
     */
    public void setSrcHeight(short value) {
        this.srcHeight = value;
    }

    /**
     * Gets the source width.
     */
    public short getSrcWidth() {
        return srcWidth;
    }

    /**
     * Sets the source width.
     */
    public void setSrcWidth(short value) {
        this.srcWidth = value;
    }

    /**
     * Gets the y-coordinate of the source.
     */
    public short getYSrc() {
        // Coordinates are kept as separate shorts rather than a Point, so no cloning is involved
        // on get or set.
        return ySrc;
    }

    /**
     * Sets the y-coordinate of the source.
     */
    public void setYSrc(short value) {
        this.ySrc = value;
    }

    /**
     * Gets the x-coordinate of the source.
     */
    public short getXSrc() {
        return xSrc;
    }

    /*
     * Sets the X-coordinate of the source.
     */
    public void setXSrc(short value) {
        this.xSrc = value;
    }

    /**
     * Gets the height of the destination.
     */
    public short getDestHeight() {
        return destHeight;
    }

    /**
     * Sets the height of the destination.
     */
    public void setDestHeight(short value) {
        this.destHeight = value;
    }

    /**
     * Gets the width of the destination.
     */
    public short getDestWidth() {
        return destWidth;
    }

    /**
     * Sets the width of the destination.
     */
    public void setDestWidth(short value) {
        this.destWidth = value;
    }

    /**
     * Gets the y-coordinate of the destination.
     */
    public short getYDest() {
        return yDest;
    }

    /**
     * Sets the y-coordinate of the destination.
     */
    public void setYDest(short value) {
        this.yDest = value;
    }

    /**
     * Gets the x-coordinate of the destination.
     */
    public short getXDest() {
        return xDest;
    }

    /**
     * Sets the x-coordinate of the destination.
     */
    public void setXDest(short value) {
        this.xDest = value;
    }

    /**
     * Gets the source bitmap.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
        // Returns the live instance. It starts as an empty WmfDeviceIndependentBitmap, so it is
        // never null until a setter replaces it.
        return sourceBitmap;
    }

    /**
     * Sets the  source bitmap.
     */
    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        // Replaces by reference. Null is accepted, after which getSourceBitmap returns null.
        this.sourceBitmap = value;
    }
}
