/*
 * Holds the fields of one stretch-DIB record as mutable state on top of EmfBitmapRecordType:
 * destination origin and size, source origin and size, a usage value, a raster-operation code and
 * the source bitmap. Unlike EmfStretchBlt it has no source transform or background colour and no
 * rectangle helpers, so each coordinate is read and written on its own.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

public final class EmfStretchDiBits extends EmfBitmapRecordType {
    /**
     * Final: setBounds passes this instance to value.CloneTo rather than keeping value, and
     * getBounds returns it directly, so a caller that edits the returned rectangle edits the
     * record.
     */
    private final Rectangle bounds = new Rectangle();
    private int xDest;
    private int yDest;
    private int xSrc;
    private int ySrc;
    private int cxSrc;
    private int cySrc;
    private int usageSrc;
    private int bitBltRasterOperation;
    private int cxDest;
    private int cyDest;
    /**
     * Stored by reference as given; null is accepted by the setter.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * The only constructor; it forwards parent to the superclass and sets no fields here, so every
     * int starts at 0 and sourceBitmap at null until a setter runs.
     */
    public EmfStretchDiBits(EmfRecord parent) {
        super(parent);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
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

    public int getBitBltRasterOperation() {
        return bitBltRasterOperation;
    }

    public void setBitBltRasterOperation(int value) {
        bitBltRasterOperation = value;
    }

    public int getCxDest() {
        return cxDest;
    }

    public void setCxDest(int value) {
        cxDest = value;
    }

    public int getCyDest() {
        return cyDest;
    }

    public void setCyDest(int value) {
        cyDest = value;
    }

    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        sourceBitmap = value;
    }
}
