package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/// <summary>
/// Specifies the transfer of a bitmap from the source device context to a destination device context.
/// </summary>
public final class EmfBitBlt extends EmfBitmapRecordType
{
    public EmfBitBlt(EmfRecord recordHeader)
    {
        super(recordHeader);
    }

    /**
     * The setter copies into this final instance, and the getter returns it live. A null argument
     * throws.
     */
    private final Rectangle bounds = new Rectangle();

    /// <summary>
    /// Gets the inclusive bounds of the destination, in device units.
    /// </summary>
    public Rectangle getBounds()
    {
        return bounds;
    }

    /// <summary>
    /// Sets the inclusive bounds of the destination, in device units.
    /// </summary>
    public void setBounds(Rectangle value)
    {
        value.CloneTo(bounds);
    }

    private int xDest;

    /// <summary>
    /// Gets the x coordinate, in logical units, of the upper-left corner of the destination rectangle.
    /// </summary>
    public int getXDest()
    {
        return xDest;
    }

    /// <summary>
    /// Sets the x coordinate, in logical units, of the upper-left corner of the destination rectangle.
    /// </summary>
    public void setXDest(int value)
    {
        xDest = value;
    }

    private int yDest;

    /// <summary>
    /// Gets the y coordinate, in logical units, of the upper-left corner of the destination rectangle.
    /// </summary>
    public int getYDest()
    {
        return yDest;
    }

    /// <summary>
    /// Sets the y coordinate, in logical units, of the upper-left corner of the destination rectangle.
    /// </summary>
    public void setYDest(int value)
    {
        yDest = value;
    }

    /**
     * A single width and height cover both source and destination. Unlike EmfAlphaBlend, no
     * separate source size exists, so no scaling is expressed.
     */
    private int cxDest;

    /// <summary>
    /// Gets the width, in logical units, of the source and destination rectangles.
    /// </summary>
    public int getCxDest()
    {
        return cxDest;
    }

    /// <summary>
    /// Sets the width, in logical units, of the source and destination rectangles.
    /// </summary>
    public void setCxDest(int value)
    {
        cxDest = value;
    }

    private int cyDest;

    /// <summary>
    /// Gets the height, in logical units, of the source and destination rectangles.
    /// </summary>
    public int getCyDest()
    {
        return cyDest;
    }

    /// <summary>
    /// Sets the height, in logical units, of the source and destination rectangles.
    /// </summary>
    public void setCyDest(int value)
    {
        cyDest = value;
    }

    /**
     * Kept as the raw 32-bit code. Nothing here checks it against known raster operations.
     */
    private int bitBltRasterOperation;

    /// <summary>
    /// Gets the raster operation code. These codes define how color data for the source rectangle is to be combined with the color data for the destination rectangle to achieve the final color.
    /// </summary>
    public int getBitBltRasterOperation()
    {
        return bitBltRasterOperation;
    }

    /// <summary>
    /// Sets the raster operation code. These codes define how color data for the source rectangle is to be combined with the color data for the destination rectangle to achieve the final color.
    /// </summary>
    public void setBitBltRasterOperation(int value)
    {
        bitBltRasterOperation =  value;
    }

    private int xSrc;

    /// <summary>
    /// Gets the x coordinate, in logical units, of the upper-left corner of the source rectangle.
    /// </summary>
    public int getXSrc()
    {
        return xSrc;
    }

    /// <summary>
    /// Sets the x coordinate, in logical units, of the upper-left corner of the source rectangle.
    /// </summary>
    public void setXSrc(int value)
    {
        xSrc = value;
    }

    private int ySrc;

    /// <summary>
    /// Gets the y coordinate, in logical units, of the upper-left corner of the source rectangle.
    /// </summary>
    public int getYSrc()
    {
        return ySrc;
    }

    /// <summary>
    /// Sets the y coordinate, in logical units, of the upper-left corner of the source rectangle.
    /// </summary>
    public void setYSrc(int value)
    {
        ySrc = value;
    }

    /**
     * The Matrix is held by reference, not copied. Changes the caller makes show up here.
     */
    private Matrix xformSrc;

    /// <summary>
    /// Gets a world-space-to-page-space transform to be applied to the source bitmap.
    /// </summary>
    public Matrix getXformSrc()
    {
        return xformSrc;
    }

    /// <summary>
    /// Sets a world-space-to-page-space transform to be applied to the source bitmap.
    /// </summary>
    public void setXformSrc(Matrix value)
    {
        xformSrc = value;
    }

    private int bkSrcArgb32Color;

    /// <summary>
    /// Gets the background to use during color conversions. This value MUST be ignored.
    /// </summary>
    public int getBkSrcArgb32Color()
    {
        return bkSrcArgb32Color;
    }

    /// <summary>
    /// Sets the background to use during color conversions. This value MUST be ignored.
    /// </summary>
    public void setBkSrcArgb32Color(int value)
    {
        bkSrcArgb32Color = value;
    }

    /**
     * Stored unchecked. A value other than DIB_RGB_COLORS is kept as read.
     */
    private int usageSrc ;

    /// <summary>
    /// Gets the type of logical color table. This MUST be set to DIB_RGB_COLORS, in which case the logical color table consists of an array of 16-bit indexes into the logical palette of the source device context.
    /// </summary>
    public int getUsageSrc()
    {
        return usageSrc;
    }

    /// <summary>
    /// Sets the type of logical color table. This MUST be set to DIB_RGB_COLORS, in which case the logical color table consists of an array of 16-bit indexes into the logical palette of the source device context.
    /// </summary>
    public void setUsageSrc(int value) {
        usageSrc = value;
    }

    /**
     * Held by reference and may be null.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    /// <summary>
    /// Gets the source bitmap.
    /// </summary>
    public WmfDeviceIndependentBitmap getSourceBitmap()
    {
        return sourceBitmap;
    }

    /// <summary>
    /// Sets the source bitmap.
    /// </summary>
    public void setSourceBitmap(WmfDeviceIndependentBitmap value)
    {
        sourceBitmap = value;
    }
}
