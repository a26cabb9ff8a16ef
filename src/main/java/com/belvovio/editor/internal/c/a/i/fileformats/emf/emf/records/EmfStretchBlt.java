/*
 * Holds the decoded fields of one stretch-blit bitmap record as plain mutable state on top of
 * EmfBitmapRecordType. It keeps destination and source rectangles as four ints each, a
 * raster-operation code, a source transform, a background colour, a usage value and the source
 * bitmap. Each setter stores its argument without checks or links to other fields.
 * getSrcRect/setSrcRect and getDestRect/setDestRect read and write the same int fields as the
 * per-coordinate accessors, so both styles stay consistent with each other.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

public final class EmfStretchBlt extends EmfBitmapRecordType {
    /**
     * Final, so it is never replaced: setBounds hands this instance to the argument's CloneTo
     * instead of storing the argument, and getBounds returns this same instance, so changes a
     * caller makes to the returned object change the record.
     */
    private final Rectangle bounds = new Rectangle();
    private int xDest;
    private int yDest;
    private int cxDest;
    private int cyDest;
    private int bitBltRasterOperation;
    private int xSrc;
    private int ySrc;
    /**
     * Only the no-argument constructor creates a Matrix here; after EmfStretchBlt(EmfRecord) it
     * stays null until setXformSrc is called, so readers of getXformSrc must allow for null.
     */
    private Matrix xformSrc;
    private int argb32BkColorSrc;
    private int usageSrc;
    private int cxSrc;
    private int cySrc;
    private WmfDeviceIndependentBitmap sourceBitmap;

    public EmfStretchBlt(EmfRecord parent) {
        super(parent);
    }

    /**
     * Passes 77 to the superclass constructor and, unlike the parent-taking constructor, starts
     * xformSrc with a new Matrix.
     */
    public EmfStretchBlt() {
        super(77);
        xformSrc = new Matrix();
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

    public int getBitBltRasterOperation() {
        return bitBltRasterOperation;
    }

    public void setBitBltRasterOperation(int value) {
        bitBltRasterOperation = value;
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

    public Matrix getXformSrc() {
        return xformSrc;
    }

    public void setXformSrc(Matrix value) {
        xformSrc = value;
    }

    public int getArgb32BkColorSrc() {
        return argb32BkColorSrc;
    }

    public void setArgb32BkColorSrc(int value) {
        argb32BkColorSrc = value;
    }

    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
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

    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        sourceBitmap = value;
    }

    /**
     * Builds a new Rectangle from xSrc, ySrc, cxSrc and cySrc on each call, so editing the result
     * does not change the record; call setSrcRect to write it back.
     */
    public Rectangle getSrcRect() {
        return new Rectangle(xSrc, ySrc, cxSrc, cySrc);
    }

    /**
     * Splits the rectangle into the four source fields; for example x 10, y 20, width 100, height
     * 50 sets xSrc 10, ySrc 20, cxSrc 100, cySrc 50. A null value throws on getX before any field
     * changes.
     */
    public void setSrcRect(Rectangle value) {
        xSrc = value.getX();
        ySrc = value.getY();
        cxSrc = value.getWidth();
        cySrc = value.getHeight();
    }

    /**
     * Works like getSrcRect, over xDest, yDest, cxDest and cyDest.
     */
    public Rectangle getDestRect() {
        return new Rectangle(xDest, yDest, cxDest, cyDest);
    }

    public void setDestRect(Rectangle value) {
        xDest = value.getX();
        yDest = value.getY();
        cxDest = value.getWidth();
        cyDest = value.getHeight();
    }
}
