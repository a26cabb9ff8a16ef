package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 The EmrSetDIBitsToDevice record sets the pixels in a destination device context using color data from a
 specified device-independent bitmap (DIB). If the current logical drawing surface is larger than the
 destination area, the stretch record stetches the DIB; otherwise, the DIB is compressed.
 */
public final class EmfSetDiBitsToDevice extends EmfBitmapRecordType {
    /**
     Initializes a new instance of the EmfSetDiBitsToDevice class.

     @param baseObj The base object.
     */
    public EmfSetDiBitsToDevice(EmfRecord baseObj) {
        // There is no constructor taking a type code, so an instance can only be built from an
        // existing record.
        super(baseObj);
    }

    /**
     Gets the bounding rectangle in logical units.
     */
    private final Rectangle bounds = new Rectangle();


    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
    }

    /**
     Gets the x-coordinate, in logical units, of the upper-left corner of the destination rectangle.
     */
    private int xDest;

    /**
     * The destination corner is upper-left, while the source corner below is lower-left, at the
     * bitmap's pixel origin.
     */
    public int getXDest() {
        return xDest;
    }

    public void setXDest(int value) {
        xDest = value;
    }

    /**
     Gets the y-coordinate, in logical units, of the upper-left corner of the destination rectangle.
     */
    private int yDest;

    public int getYDest() {
        return yDest;
    }

    public void setYDest(int value) {
        yDest = value;
    }

    /**
     Gets the x-coordinate of the lower-left corner of the source rectangle, in logical units. .Value
     corresponds to the origin of the bitmap in pixels.
     */
    private int xSrc;

    public int getXSrc() {
        return xSrc;
    }

    public void setXSrc(int value) {
        xSrc = value;
    }

    /**
     Gets the y-coordinate of the lower-left corner of the source rectangle, in logical units. .Value
     corresponds to the origin of the bitmap in pixels.
     */
    private int ySrc;

    public int getYSrc() {
        return ySrc;
    }

    public void setYSrc(int value) {
        ySrc = value;
    }

    /**
     Gets the width, in logical units, of the source and destination rectangle.
     */
    private int cxSrc;

    /**
     * One width and height apply to both source and destination. For example, cxSrc 64 and cySrc
     * 32 describe a 64 by 32 block in each.
     */
    public int getCxSrc() {
        return cxSrc;
    }

    public void setCxSrc(int value) {
        cxSrc = value;
    }

    /**
     Gets the height, in logical units, of the source and destination rectangle.
     */
    private int cySrc;

    public int getCySrc() {
        return cySrc;
    }

    public void setCySrc(int value) {
        cySrc = value;
    }

    /**
     Gets the usage code of the offBits color bitmap. A value of DIB_PAL_COLORS indicates that the array of
     colors in the color table is set to indexes in the logical palette in the playback device context. A value
     of DIB_RGB_COLORS indicates that the array of colors in the color table contains RGB values.
     */
    private int usageSrc;

    /**
     * The usage code is stored raw, with no check against the known values.
     */
    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    /**
     Gets a value that specifies the starting scan line of the source bitmap.
     */
    private int iStartScan;

    /**
     * Lines are taken from iStartScan for cScans lines. iStartScan 5 and cScans 10 cover lines 5
     * through 14.
     */
    public int getIStartScan() {
        return iStartScan;
    }

    public void setIStartScan(int value) {
        iStartScan = value;
    }

    /**
     Gets a value that specifies the number of scan lines to be used to copy from the starting scan line found
     in iStartScan, into the scan line specified by cScans.
     */
    private int cScans;

    public int getCScans() {
        return cScans;
    }

    public void setCScans(int value) {
        cScans = value;
    }

    /**
     Gets a device-independent bitmap (DIB) to be transferred to the output device context.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * The bitmap is kept by reference.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        sourceBitmap = value;
    }

}
