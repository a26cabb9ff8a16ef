package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * The WmfDibBitBlt record contains information for a device-independent bitmap (DIB)
 * that is transferred from a source rectangle into a destination rectangle,
 * possibly using a pattern brush, destination pixels, and source pixels to calculate the final output colors.
 * In contrast to WmfStretchDib, this record only supports copying a block of the source bitmap to the device as a 1:1 mapping,
 * and no stretching or pixel mapping between the source bitmap and device is possible.
 */
public class WmfDibBitBlt extends WmfObject {
    private int rasterOperation;
    private short height;
    private Point dstPos;
    private WmfDeviceIndependentBitmap source;
    private Point srcPos;
    private int reserved;
    private short width;

    /**
     * Both positions start as fresh points. source stays null until setSource is called.
     */
    public WmfDibBitBlt() {
        dstPos = new Point();
        srcPos = new Point();
    }

    /**
     * Gets a 32-bit Raster-Operation code that defines how the color data for the source rectangle is to be combined with the color data for the destination rectangle
     * and the current brush to achieve the final color.
     */
    public int getRasterOperation() {
        return this.rasterOperation;
    }

    /**
     * Sets a 32-bit Raster-Operation code that defines how the color data for the source rectangle is to be combined with the color data for the destination rectangle
     * and the current brush to achieve the final color.
     */
    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    /**
     * Gets the logical x- and y-coordinates of the upper-left corner of the source rectangle.
     */
    public Point getSrcPos() {
        // Returns a copy, so changing the result does not move the stored position.
        return this.srcPos.Clone();
    }

    /**
     * Sets the logical x- and y-coordinates of the upper-left corner of the source rectangle.
     */
    public void setSrcPos(Point value) {
        // Stores a copy of value. A null value throws NullPointerException.
        this.srcPos = value.Clone();
    }

    /**
     * Gets the height, in source units, of the source and destination rectangles.
     */
    public short getHeight() {
        // One height and one width serve both rectangles, because this record copies 1:1 without
        // stretching.
        return this.height;
    }

    /**
     * Sets the height, in source units, of the source and destination rectangles.
     */
    public void setHeight(short value) {
        this.height = value;
    }

    /**
     * Gets the width, in source units, of both the source and destination rectangles.
     */
    public short getWidth() {
        return this.width;
    }

    /**
     * Sets the width, in source units, of both the source and destination rectangles.
     */
    public void setWidth(short value) {
        this.width = value;
    }

    /**
     * Gets the logical x- and y-coordinates of the upper-left corner of the destination rectangle.
     */
    public Point getDstPos() {
        return this.dstPos.Clone();
    }

    /**
     * Sets the logical x- and y-coordinates of the upper-left corner of the destination rectangle.
     */
    public void setDstPos(Point value) {
        this.dstPos = value.Clone();
    }

    /**
     * Gets undefined and MUST be ignored.
     */
    public int getReserved() {
        return this.reserved;
    }

    /**
     * Sets undefined and MUST be ignored.
     */
    public void setReserved(int value) {
        // Stored as given. No other member of this class uses it.
        this.reserved = value;
    }

    /**
     * Gets the device-independent bitmap to be copied to the destination.
     */
    public WmfDeviceIndependentBitmap getSource() {
        return this.source;
    }

    /**
     * Sets the device-independent bitmap to be copied to the destination.
     */
    public void setSource(WmfDeviceIndependentBitmap value) {
        // Kept by reference. null is accepted.
        this.source = value;
    }
}
