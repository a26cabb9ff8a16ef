/*
 * Holds the fields of one transparent-blit record as mutable state on top of EmfBitmapRecordType.
 * It has the same destination, source, transform, background-colour, usage and bitmap fields as
 * EmfStretchBlt, but a transparent colour takes the place of the raster-operation code. Setters
 * store their arguments without checks, and there are no rectangle helpers.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

public final class EmfTransparentBlt extends EmfBitmapRecordType {
    /**
     * Final: setBounds passes this instance to value.CloneTo instead of storing value, and
     * getBounds returns it directly, so the caller and the record share one object.
     */
    private final Rectangle bounds = new Rectangle();
    private int xDest;
    private int yDest;
    private int cxDest;
    private int cyDest;
    /**
     * Separate from srcBkArgb32Color, with its own accessors; neither colour is derived from or
     * checked against the other here.
     */
    private int transparentArgb32Color;
    private int xSrc;
    private int ySrc;
    /**
     * No constructor here creates a Matrix, so this stays null until setXformSrc is called.
     */
    private Matrix xformSrc;
    private int srcBkArgb32Color;
    private int usageSrc;
    private int cxSrc;
    private int cySrc;
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * Forwards parent only; the ints start at 0, and xformSrc and sourceBitmap start at null.
     */
    public EmfTransparentBlt(EmfRecord parent) {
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

    public int getTransparentArgb32Color() {
        return transparentArgb32Color;
    }

    public void setTransparentArgb32Color(int value) {
        transparentArgb32Color = value;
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

    public int getSrcBkArgb32Color() {
        return srcBkArgb32Color;
    }

    public void setSrcBkArgb32Color(int value) {
        srcBkArgb32Color = value;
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
}
