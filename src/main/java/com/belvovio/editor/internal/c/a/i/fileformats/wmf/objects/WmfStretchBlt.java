package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Represents a StretchBlt operation for a device
 */
public class WmfStretchBlt extends WmfObject {
    // Gets the raster operation.
    private int rasterOperation;

    // Gets the source height.
    private short srcHeight;

    // Gets the source width
    private short srcWidth;

    // Gets the source position.
    private Point srcPosition = new Point();

    // Gets the height of the destination.
    private short destHeight;

    // Gets the width of the destination.
    private short destWidth;

    // Gets the destination position.
    private Point dstPosition = new Point();

    // Gets the color usage / stretch mode
    private short reserved;

    // Represents the bitmap for the StretchBlt record
    private WmfBitmap16 bitmap;

    /**
     * Gets the raster operation.
     */
    public int getRasterOperation() {
        // Raw int with no range check. Interpreting the value is left to the code that renders the
        // record.
        return rasterOperation;
    }

    /**
     * Sets the raster operation.
     */
    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    /**
     * Gets the source height.
     */
    public short getSrcHeight() {
        // The sizes are shorts, so callers must narrow wider values themselves. For example, 40000
        // cast to short becomes -25536.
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
     * Gets the source position.
     */
    public Point getSrcPosition() {
        // Returns a clone, so changes to the returned point do not reach this record.
        return srcPosition.Clone();
    }

    /**
     * Sets the source position.
     */
    public void setSrcPosition(Point value) {
        // Stores a clone, so a null argument throws NullPointerException.
        srcPosition = value.Clone();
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

    /*
     * Gets the destination position.
     */
    public Point getDstPosition() {
        return dstPosition.Clone();
    }

    /**
     * Sets the destination position.
     */
    public void setDstPosition(Point value) {
        dstPosition = value.Clone();
    }

    /**
     * Gets the color usage / stretch mode
     */
    public short getReserved() {
        // Accepts and returns any short. Nothing in this class interprets the value.
        return reserved;
    }

    /**
     * Sets the color usage / stretch mode
     */
    public void setReserved(short value) {
        this.reserved = value;
    }

    /**
     * Gets the bitmap for the StretchBlt record
     */
    public WmfBitmap16 getBitmap() {
        return bitmap;
    }

    /**
     * Sets the bitmap for the StretchBlt record
     */
    public void setBitmap(WmfBitmap16 value) {
        // Stored by reference. It is null until set, and null is accepted.
        this.bitmap = value;
    }
}
