package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * The EMR_TRANSPARENTBLT record defines a block transfer from a source
 * rectangle to a destination rectangle, treating a specified color of the
 * source as transparent.
 */
public final class EmfTransparentBlt extends EmfBitmapRecordType {
    /**
     * Allocated once and never reassigned. setBounds copies into it, so getBounds returns the same
     * instance.
     */
    private Rectangle bounds = new Rectangle(); // RectL
    private int xDest; // The x-coordinate, in logical units, of the upper-left
                       // corner of the destination rectangle.
    private int yDest; // The y-coordinate, in logical units, of the upper-left
                       // corner of the destination rectangle.
    private int cxDest; // The x-extent, in logical units, of the destination
                        // rectangle.
    private int cyDest; // The y-extent, in logical units, of the destination
                        // rectangle.
    private int transparentArgb32Color; // A 32-bit ARGB color value that
                                        // specifies the color that is to be
                                        // treated as transparent in the
    // source bitmap.
    private int xSrc; // The x-coordinate, in logical units, of the upper-left
                      // corner of the source rectangle.
    private int ySrc; // The y-coordinate, in logical units, of the upper-left
                      // corner of the source rectangle.
    private Matrix xformSrc; // XForm object that specifies a
                             // world-space to page-space
                             // transformation to apply to the
                             // bitmap.
    private int srcBkArgb32Color; // A 32-bit ARGB background
                                  // color to apply to any pixel that does not exist
    // in the source bitmap.
    private int usageSrc; // An enumeration that indicates whether the bitmap
                          // buffer contains explicit RGB values or palette
                          // indices.
    private int cxSrc; // The x-extent, in logical units, of the source rectangle
                       // .
    private int cySrc; // The y-extent, in logical units, of the source rectangle
                       // .
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * TRANSPARENTBLT record. Used for partial initialization of inherited class.
     * 
     * @param baseRecord
     *            Base record.
     */
    public EmfTransparentBlt(EmfRecord baseRecord) {
        // This is the only constructor. xformSrc and sourceBitmap stay null and every int field
        // stays zero until set.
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
        // Copies the values of value rather than storing the reference. A null value throws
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
     * Gets the transparent color.
     * 
     * @return The transparent color.
     */
    public int getTransparentArgb32Color() {
        return this.transparentArgb32Color;
    }

    /**
     * Sets the transparent color.
     * 
     * @param value
     *            The transparent color.
     */
    public void setTransparentArgb32Color(int value) {
        this.transparentArgb32Color = value;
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
        // Returns null until setXformSrc has been called, because no constructor here creates a
        // matrix.
        return this.xformSrc;
    }

    /**
     * Sets the source XForm.
     * 
     * @param value
     *            The source XForm.
     */
    public void setXformSrc(Matrix value) {
        // Keeps the reference as given, unlike setBounds, which copies. The matrix is shared with
        // the caller, and null is accepted.
        this.xformSrc = value;
    }

    /**
     * Gets the source background color.
     * 
     * @return The source background color.
     */
    public int getSrcBkArgb32Color() {
        return this.srcBkArgb32Color;
    }

    /**
     * Sets the source background color.
     * 
     * @param value
     *            The source background color.
     */
    public void setSrcBkArgb32Color(int value) {
        this.srcBkArgb32Color = value;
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
}
