package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Value holder for a set-DIB-to-device record. Only the two positions are copied in and out; every
 * other field is stored exactly as given.
 */
public class WmfSetDibToDev extends WmfObject {
    // Gets the color usage.
    private int colorUsage;
    // Gets the scan count.
    private int scanCount;
    // Gets the start scan.
    private int startScan;
    /**
     *  Gets the DIB position.
     */
    private Point dibPos = new Point();
    // Gets the height of the DIB.
    private int height;
    // Gets the width of the DIB.
    private int width;
    /**
     *  Gets the destination position.
     */
    private Point destPos = new Point();
    // Gets the device-independent bitmap.
    private WmfDeviceIndependentBitmap dib;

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
     * Gets the scan count.
     */
    public int getScanCount() {
        return scanCount;
    }

    /**
     *  Sets the scan count.
     */
    public void setScanCount(int value) {
        this.scanCount = value;
    }

    /**
     *  Gets the start scan.
     */
    public int getStartScan() {
        return startScan;
    }

    /**
     * Sets the start scan.
     */
    public void setStartScan(int value) {
        this.startScan = value;
    }

    /**
     * Gets the DIB position.
     */
    public Point getDibPos() {
        // Hands out a clone, so changing the returned point leaves this record unchanged.
        return dibPos.Clone();
    }

    /**
     * Sets the DIB position.
     */
    public void setDibPos(Point value) {
        // Stores a clone of the argument, so a null value throws NullPointerException. Both
        // positions start as new Point(), so the getters work before any setter runs.
        dibPos = value.Clone();
    }

    /**
     * Gets the height of the DIB.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height of the DIB.
     */
    public void setHeight(int value) {
        this.height = value;
    }

    /**
     * Gets the width of the DIB.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of the DIB.
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the destination position.
     */
    public Point getDestPos() {
        return destPos.Clone();
    }

    /**
     * Sets the destination position.
     */
    public void setDestPos(Point value) {
        destPos = value.Clone();
    }

    /**
     * Gets the device-independent bitmap.
     */
    public WmfDeviceIndependentBitmap getDib() {
        return dib;
    }

    /**
     * Sets the device-independent bitmap.
     */
    public void setDib(WmfDeviceIndependentBitmap value) {
        // Stored by reference and may be null. Unlike the positions, dib has no default instance.
        this.dib = value;
    }
}
