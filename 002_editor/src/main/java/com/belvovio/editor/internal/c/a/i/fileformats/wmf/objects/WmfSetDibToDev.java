package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Holds the fields of a device-independent bitmap transfer record. The two positions are copied on
 * every get and set, so callers never share a Point with this object. The bitmap reference is
 * shared.
 */
public class WmfSetDibToDev extends WmfObject {

    /**
     * indicate color palette
     */
    private int colorUsage;
    /**
     * Number of scan lines to be copied
     */
    private int scanCount;
    /**
     * First scan line to be copied
     */
    private int startScan;
    /**
     * X, Y offset in the device-independent bitmap
     */
    private Point dibPos = new Point();
    /**
     * Pixel height of bitmap
     */
    private int height;
    /**
     * Pixel width of bitmap
     */
    private int width;
    /**
     * X, Y offset in the destination
     */
    private Point destPos = new Point();
    /**
     * Device independent bitmap
     */
    private WmfDeviceIndependentBitmap dib;

    /**
     * Gets the color data indicate color palette.
     */
    public int getColorUsage() {
        return colorUsage;
    }

    /**
     * Sets the color data indicate color palette.
     */
    public void setColorUsage(int value) {
        colorUsage = value;
    }

    /**
     * Gets the number of scan lines to be copied.
     */
    public int getScanCount() {
        return scanCount;
    }

    /**
     * Sets the number of scan lines to be copied.
     */
    public void setScanCount(int value) {
        // Scan count and start scan are stored as given, with no range check against the bitmap
        // height.
        scanCount = value;
    }

    /**
     * Gets the first scan line to be copied
     */
    public int getStartScan() {
        return startScan;
    }

    /**
     * Sets the first scan line to be copied
     */
    public void setStartScan(int value) {
        startScan = value;
    }

    /**
     * Gets the x, y offset in the device-independent bitmap
     */
    public Point getDibPos() {
        // Returns a copy, so changing the result leaves the stored offset untouched.
        return dibPos.Clone();
    }

    /**
     * Sets the x, y offset in the device-independent bitmap
     */
    public void setDibPos(Point value) {
        // A null argument throws NullPointerException from Clone, so the offset field is never
        // null.
        dibPos = value.Clone();
    }

    /**
     * Gets the pixel height of bitmap
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the pixel height of bitmap
     */
    public void setHeight(int value) {
        height = value;
    }

    /**
     * Gets the pixel width of bitmap
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the pixel width of bitmap
     */
    public void setWidth(int value) {
        width = value;
    }

    /**
     * Gets the X, Y offset in the destination
     */
    public Point getDestPos() {
        return destPos.Clone();
    }

    /**
     * Sets the X, Y offset in the destination
     */
    public void setDestPos(Point value) {
        destPos = value.Clone();
    }

    /**
     * Gets the device independent bitmap
     */
    public WmfDeviceIndependentBitmap getDib() {
        // Null until setDib is called; the object is returned by reference, not copied.
        return dib;
    }

    /**
     * Sets the device independent bitmap
     */
    public void setDib(WmfDeviceIndependentBitmap value) {
        dib = value;
    }
}
