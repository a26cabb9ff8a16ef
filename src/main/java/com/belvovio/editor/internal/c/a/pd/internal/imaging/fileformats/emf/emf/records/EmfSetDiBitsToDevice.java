/*
 * Gathers the fields of a bitmap record that sends device-independent bits to a device: a bounds
 * rectangle, destination and source coordinates, source extents, a usage value, a scan range and
 * the source bitmap. Integer fields default to 0 and are filled in by whoever builds the record,
 * through plain setters with no range or consistency checks between them. The bounds rectangle is
 * created once and stays owned by this record, while the source bitmap is held by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * EMR_SETDIBITSTODEVICE record type
 */
public final class EmfSetDiBitsToDevice extends EmfBitmapRecordType {
    /**
     * Created at construction, so getBounds never returns null even before setBounds is called.
     */
    private Rectangle bounds = new Rectangle();
    private int xDest;
    private int yDest;
    private int xSrc;
    private int ySrc;
    private int cxSrc;
    private int cySrc;
    private int usageSrc;
    private int iStartScan;
    private int cScans;
    /**
     * Null until setSourceBitmap runs; the setter keeps the caller's object without copying it.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    public EmfSetDiBitsToDevice(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Copies into the held rectangle through CloneTo rather than reassigning the field, so a null
     * argument throws NullPointerException.
     */
    public void setBounds(Rectangle rectangle) {
        rectangle.CloneTo(bounds);
    }

    public int getXDest() {
        return xDest;
    }

    public void setXDest(int value) {
        xDest = value;
    }

    public int getYDest() {
        return yDest;
    }

    public void setYDest(int value) {
        yDest = value;
    }

    public int getXSrc() {
        return xSrc;
    }

    public void setXSrc(int value) {
        xSrc = value;
    }

    public int getYSrc() {
        return ySrc;
    }

    public void setYSrc(int value) {
        ySrc = value;
    }

    public int getCxSrc() {
        return cxSrc;
    }

    public void setCxSrc(int value) {
        cxSrc = value;
    }

    public int getCySrc() {
        return cySrc;
    }

    public void setCySrc(int value) {
        cySrc = value;
    }

    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    public int getIStartScan() {
        return iStartScan;
    }

    public void setIStartScan(int value) {
        iStartScan = value;
    }

    public int getCScans() {
        return cScans;
    }

    public void setCScans(int value) {
        cScans = value;
    }

    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        sourceBitmap = value;
    }
}
