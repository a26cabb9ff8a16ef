package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * The EMR_STRETCHDIBITS record specifies a block transfer of pixels from a
 * device-independent bitmap (DIB) to a destination rectangle.
 */
public final class EmfStretchDiBits extends EmfBitmapRecordType {
    /**
     * Allocated once and never reassigned. setBounds copies into it, so getBounds always returns
     * this same instance.
     */
    private Rectangle bounds = new Rectangle(); // RectL
    private int xDest; // The x-coordinate, in logical units, of the upper-left
                       // corner of the destination rectangle.
    private int yDest; // The y-coordinate, in logical units, of the upper-left
                       // corner of the destination rectangle.
    private int xSrc; // The x-coordinate, in pixels, of the source rectangle in
                      // the DIB.
    private int ySrc; // The y-coordinate, in pixels, of the source rectangle in
                      // the DIB.
    private int cxSrc; // The x-extent, in pixels, of the source rectangle in the
                       // DIB.
    private int cySrc; // The y-extent, in pixels, of the source rectangle in the
                       // DIB.
    private int usageSrc; // An enumeration that indicates whether the
                          // bitmap-buffer contains explicit RGB
    // values or palette indices.
    private int bitBltRasterOperation; // A raster-operation code. These codes
                                       // define how the color data for the
    // source rectangle
    // is to be combined with the color data for the destination rectangle to
    // achieve the final color.
    private int cxDest; // The x-extent, in logical units, of the destination
                        // rectangle.
    private int cyDest; // The y-extent, in logical units, of the destination
                        // rectangle.
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * STRETCHDIBITS record. Used for partial initialization of inherited class.
     * 
     * @param baseRecord
     *            Base record.
     */
    public EmfStretchDiBits(EmfRecord baseRecord) {
        // This is the only constructor. All coordinates, extents, usage and raster operation start
        // at zero, and sourceBitmap starts as null until a setter assigns them.
        super(baseRecord);
    }

    /**
     * Gets the bounds rectangle.
     * 
     * @return The bounds rectangle.
     */
    public Rectangle getBounds() {
        // Returns the live field, so changes to the returned rectangle change this record's
        // bounds.
        return this.bounds;
    }

    /**
     * Sets the bounds rectangle.
     * 
     * @param value
     *            The bounds rectangle.
     */
    public void setBounds(Rectangle value) {
        // Copies the values of value into the existing bounds rather than storing the reference. A
        // null value throws NullPointerException.
        value.CloneTo(this.bounds);
    }

    /**
     * Gets the destination rectangle left.
     * 
     * @return The destination rectangle left.
     */
    public int getXDest() {
        return this.xDest;
    }

    /**
     * Sets the destination rectangle left.
     * 
     * @param value
     *            The destination rectangle left.
     */
    public void setXDest(int value) {
        this.xDest = value;
    }

    /**
     * Gets the destination rectangle top.
     * 
     * @return The destination rectangle top.
     */
    public int getYDest() {
        return this.yDest;
    }

    /**
     * Sets the destination rectangle top.
     * 
     * @param value
     *            The destination rectangle top.
     */
    public void setYDest(int value) {
        this.yDest = value;
    }

    /**
     * Gets the source rectangle left.
     * 
     * @return The source rectangle left.
     */
    public int getXSrc() {
        return this.xSrc;
    }

    /**
     * Sets the source rectangle left.
     * 
     * @param value
     *            The source rectangle left.
     */
    public void setXSrc(int value) {
        this.xSrc = value;
    }

    /**
     * Gets the source rectangle top.
     * 
     * @return The source rectangle top.
     */
    public int getYSrc() {
        return this.ySrc;
    }

    /**
     * Sets the source rectangle top.
     * 
     * @param value
     *            The source rectangle top.
     */
    public void setYSrc(int value) {
        this.ySrc = value;
    }

    /**
     * Gets the source rectangle width.
     * 
     * @return The source rectangle width.
     */
    public int getCxSrc() {
        // Unlike the destination extents, which are in logical units, this width is in pixels of
        // the bitmap.
        return this.cxSrc;
    }

    /**
     * Sets the source rectangle width.
     * 
     * @param value
     *            The source rectangle width.
     */
    public void setCxSrc(int value) {
        this.cxSrc = value;
    }

    /**
     * Gets the source rectangle height.
     * 
     * @return The source rectangle height.
     */
    public int getCySrc() {
        return this.cySrc;
    }

    /**
     * Sets the source rectangle height.
     * 
     * @param value
     *            The source rectangle height.
     */
    public void setCySrc(int value) {
        this.cySrc = value;
    }

    /**
     * Gets the source usage.
     * 
     * @return The source usage.
     */
    public int getUsageSrc() {
        return this.usageSrc;
    }

    /**
     * Sets the source usage.
     * 
     * @param value
     *            The source usage.
     */
    public void setUsageSrc(int value) {
        this.usageSrc = value;
    }

    /**
     * Gets the BitBlt raster operation.
     * 
     * @return The BitBlt raster operation.
     */
    public int getBitBltRasterOperation() {
        return this.bitBltRasterOperation;
    }

    /**
     * Sets the BitBlt raster operation.
     * 
     * @param value
     *            The BitBlt raster operation.
     */
    public void setBitBltRasterOperation(int value) {
        this.bitBltRasterOperation = value;
    }

    /**
     * Gets the destination rectangle width.
     * 
     * @return The destination rectangle width.
     */
    public int getCxDest() {
        return this.cxDest;
    }

    /**
     * Sets the destination rectangle width.
     * 
     * @param value
     *            The destination rectangle width.
     */
    public void setCxDest(int value) {
        this.cxDest = value;
    }

    /**
     * Gets the destination rectangle height.
     * 
     * @return The destination rectangle height.
     */
    public int getCyDest() {
        return this.cyDest;
    }

    /**
     * Sets the destination rectangle height.
     * 
     * @param value
     *            The destination rectangle height.
     */
    public void setCyDest(int value) {
        this.cyDest = value;
    }

    /**
     * Gets the source bitmap.
     * 
     * @return The source bitmap.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
        // Returns null until setSourceBitmap has been called.
        return this.sourceBitmap;
    }

    /**
     * Sets the source bitmap.
     * 
     * @param value
     *            The source bitmap.
     */
    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        // Keeps the reference as given, and null is accepted. The bitmap is shared with the
        // caller.
        this.sourceBitmap = value;
    }
}
