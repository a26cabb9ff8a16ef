package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 The EmrPlgBlt record performs a bit-block transfer of the bits of color data from the rectangle specified
 by the source device context, to a parallelogram in the destination device context. When the color formats
 differ, the colors are converted by using the prevailing background and text colors in the destination
 device context.
 If the source device context is the same as the destination context, an overlapping bit-block transfer is
 performed.
 */
public final class EmfPlgBlt extends EmfBitmapRecordType {
    /**
     Initializes a new instance of the EmfPlgBlt class.

     @param baseObj The base object.
     */
    public EmfPlgBlt(EmfRecord baseObj) {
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
     Gets or sets an array of three points, in logical units, that identify three corners of the destination
     parallelogram.
     */
    private Point[] aptlDest;

    /**
     * The array is stored and returned by reference. Its length is not checked, although three
     * corners are expected.
     */
    public Point[] getAptlDest() {
        return aptlDest;
    }

    public void setAptlDest(Point[] value) {
        aptlDest = value;
    }

    /**
     Gets the x-coordinate, in logical units, of the source rectangle.
     */
    private int xSrc;

    /**
     * The source rectangle is xSrc, ySrc, cxSrc, cySrc. For example, xSrc 10 and cxSrc 40 span x
     * from 10 up to but not including 50.
     */
    public int getXSrc() {
        return xSrc;
    }

    public void setXSrc(int value) {
        xSrc = value;
    }

    /**
     Gets the y-coordinate, in logical units, of the source rectangle.
     */
    private int ySrc;

    public int getYSrc() {
        return ySrc;
    }

    public void setYSrc(int value) {
        ySrc = value;
    }

    /**
     Gets the width, in logical units, of the source rectangle.
     */
    private int cxSrc;

    public int getCxSrc() {
        return cxSrc;
    }

    public void setCxSrc(int value) {
        cxSrc = value;
    }

    /**
     Gets the height, in logical units, of the source rectangle.
     */
    private int cySrc;

    public int getCySrc() {
        return cySrc;
    }

    public void setCySrc(int value) {
        cySrc = value;
    }

    /**
     Gets the transformation to apply to the source bitmap as it is transferred.
     */
    private Matrix xFormSrc;

    /**
     * The matrix is kept by reference, so changes made to it after setting reach this record.
     */
    public Matrix getXFormSrc() {
        return xFormSrc;
    }

    public void setXFormSrc(Matrix value) {
        xFormSrc = value;
    }

    /**
     Gets the background color of the source bitmap, if the bitmap is monochrome.
     */
    private int bkSrcArgb32Color;

    /**
     * One int holds all four ARGB channels. Per its description, it only matters for a monochrome
     * source bitmap.
     */
    public int getBkSrcArgb32Color() {
        return bkSrcArgb32Color;
    }

    public void setBkSrcArgb32Color(int value) {
        bkSrcArgb32Color = value;
    }

    /**
     Gets the usage code of xform, the transformation to be applied to the source bitmap as it is transferred.
     A value of DIB_PAL_COLORS indicates that the array of colors in the color table is set to indexes in the
     logical palette in the playback device context. A value of DIB_RGB_COLORS indicates that the array of
     colors in the color table contains RGB values.
     */
    private int usageSrc;

    /**
     * Usage codes are raw ints with no validation. usageSrc applies to the source bitmap and
     * usageMask to the mask bitmap.
     */
    public int getUsageSrc() {
        return usageSrc;
    }

    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    /**
     Gets the x-coordinate of the upper-left corner of the mask rectangle, in logical units.
     */
    private int xMask;

    /**
     * The mask offset is independent of the source offset, and neither is checked against the
     * bitmap sizes.
     */
    public int getXMask() {
        return xMask;
    }

    public void setXMask(int value) {
        xMask = value;
    }

    /**
     Gets the y-coordinate of the upper-left corner of the mask rectangle, in logical units.
     */
    private int yMask;

    public int getYMask() {
        return yMask;
    }

    public void setYMask(int value) {
        yMask = value;
    }

    /**
     Gets the usage code of the offDib color table. A value of DIB_PAL_COLORS indicates that the array of
     colors in the color table is set to indexes in the palette in the playback device context. A value of
     DIB_RGB_COLORS indicates that the array of colors in the color table contains RGB values.
     */
    private int usageMask;

    public int getUsageMask() {
        return usageMask;
    }

    public void setUsageMask(int value) {
        usageMask = value;
    }

    /**
     Gets a device-independent bitmap (DIB) to be transferred to the output device context.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        sourceBitmap = value;
    }

    /**
     Gets a DIB that contains the one bits-per-pixel (bpps) monochrome bitmap to be used to mask the DIB of
     the offBits color bitmap. Bits with a value of 0 are replaced by colors in the source bitmap. Bits with a
     value of 1 remain unchanged.
     */
    private WmfDeviceIndependentBitmap maskBitmap;

    /**
     * Returns null until a mask bitmap has been set.
     */
    public WmfDeviceIndependentBitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(WmfDeviceIndependentBitmap value) {
        maskBitmap = value;
    }

}
