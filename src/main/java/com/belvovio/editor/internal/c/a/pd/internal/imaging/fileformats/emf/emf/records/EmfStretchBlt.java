package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * The EMR_STRETCHBLT record defines a block transfer from a source rectangle to
 * a destination rectangle, possibly altering the source bits during stretching
 * or compression.
 */
public final class EmfStretchBlt extends EmfBitmapRecordType {
    /**
     * Allocated once and never reassigned. setBounds copies into this instance, so a rectangle
     * returned by getBounds changes when setBounds is called later.
     */
    private Rectangle bounds = new Rectangle(); // RectL
    private int xDest; // The x-coordinate, in logical units, of the upper-left
                       // corner
    // of the destination rectangle.
    private int yDest; // The y-coordinate, in logical units, of the upper-left
                       // corner
    // of the destination rectangle.
    private int cxDest; // The x-extent, in logical units, of the destination
                        // rectangle.
    private int cyDest; // The y-extent, in logical units, of the destination
                        // rectangle.
    private int bitBltRasterOperation; // A raster-operation code. These codes
                                       // define how
    // the color data for the source rectangle is to be combined with the color
    // data
    // for the destination rectangle to achieve the final color.
    private int xSrc; // The x-coordinate, in logical units, of the upper-left
                      // corner
    // of the source rectangle.
    private int ySrc; // The y-coordinate, in logical units, of the upper-left
                      // corner
    // of the source rectangle.
    private Matrix xformSrc; // XForm object that specifies a
                             // world-space to
    // page-space transformation that is to be applied to the source bitmap.
    private int argb32BkColorSrc; // A 32-bit ARGB background color to fill
    // any pixel not defined in the source bitmap.
    private int usageSrc; // An enumeration that indicates whether the
                          // bitmap-buffer contains explicit
    // RGB
    // values or palette indices.
    private int cxSrc; // The x-extent, in logical units, of the source
                       // rectangle.
    private int cySrc; // The y-extent, in logical units, of the source
                       // rectangle.
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * STRETCHBLT record. Used for partial initialization of inherited class.
     * 
     * @param baseRecord
     *            Base record.
     */
    public EmfStretchBlt(EmfRecord baseRecord) {
        // With this constructor xformSrc stays null and sourceBitmap stays null until their
        // setters run. Only the no-arg constructor creates a matrix.
        super(baseRecord);
    }

    /**
     * STRETCHBLT record.
     */
    public EmfStretchBlt() {
        // Passes the record type for a record built from scratch rather than from a parsed base
        // record.
        super(77); // EMR_STRETCHBLT
        // A fresh record starts with a non-null matrix, so getXformSrc does not return null here
        // unless setXformSrc is later given null.
        this.xformSrc = new Matrix();
    }

    /**
     * Gets the bounds rectangle.
     * 
     * @return The bounds rectangle.
     */
    public Rectangle getBounds() {
        // Returns the live field, not a copy. Changing the returned rectangle changes this
        // record's bounds.
        return this.bounds;
    }

    /**
     * Sets the bounds rectangle.
     * 
     * @param value
     *            The bounds rectangle.
     */
    public void setBounds(Rectangle value) {
        // Copies the values of value into the existing bounds instead of keeping the reference, so
        // later changes to value do not reach this record. A null value throws
        // NullPointerException.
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
     * Gets the source XForm.
     * 
     * @return The source XForm.
     */
    public Matrix getXformSrc() {
        // Returns the stored matrix itself. Changes made to it through the returned reference
        // affect this record.
        return this.xformSrc;
    }

    /**
     * Sets the source XForm.
     * 
     * @param value
     *            The source XForm.
     */
    public void setXformSrc(Matrix value) {
        // Keeps the reference as given, unlike setBounds, which copies. The caller and this record
        // share the matrix afterwards, and null is accepted.
        this.xformSrc = value;
    }

    /**
     * Gets the source background color.
     * 
     * @return The source background color.
     */
    public int getArgb32BkColorSrc() {
        return this.argb32BkColorSrc;
    }

    /**
     * Sets the source background color.
     * 
     * @param value
     *            The source background color.
     */
    public void setArgb32BkColorSrc(int value) {
        this.argb32BkColorSrc = value;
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
     * Gets the source rectangle width.
     * 
     * @return The source rectangle width.
     */
    public int getCxSrc() {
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
     * Gets the source bitmap.
     * 
     * @return The source bitmap.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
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

    /**
     * Gets the source rectangle.
     * 
     * @return The source rectangle.
     */
    public Rectangle getSrcRect() {
        // Builds a new rectangle on each call from the four separate fields, so changing it does
        // not alter the record. Width and height are extents, not right and bottom edges: xSrc=10,
        // ySrc=20, cxSrc=30, cySrc=40 gives a right edge of 40.
        Rectangle rect = new Rectangle(this.xSrc, this.ySrc, this.cxSrc, this.cySrc);
        return rect;
    }

    /**
     * Sets the source rectangle.
     * 
     * @param value
     *            The source rectangle.
     */
    public void setSrcRect(Rectangle value) {
        // Splits the rectangle into the four fields and keeps no reference to value. A null value
        // throws on the first read, before any field is changed.
        this.xSrc = value.getX();
        this.ySrc = value.getY();
        this.cxSrc = value.getWidth();
        this.cySrc = value.getHeight();
    }

    /**
     * Gets the destination rectangle.
     * 
     * @return The destination rectangle.
     */
    public Rectangle getDestRect() {
        // Builds a new rectangle on each call from the destination fields. Width and height come
        // from cxDest and cyDest as extents, so xDest=5 and cxDest=100 give a right edge of 105.
        Rectangle rect = new Rectangle(this.xDest, this.yDest, this.cxDest, this.cyDest);
        return rect;
    }

    /**
     * Sets the destination rectangle.
     * 
     * @param value
     *            The destination rectangle.
     */
    public void setDestRect(Rectangle value) {
        // Copies the four values into the separate fields and keeps no reference to value. A null
        // value throws before any field is changed.
        this.xDest = value.getX();
        this.yDest = value.getY();
        this.cxDest = value.getWidth();
        this.cyDest = value.getHeight();
    }
}
