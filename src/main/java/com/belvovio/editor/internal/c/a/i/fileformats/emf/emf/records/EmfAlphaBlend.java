package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/// <summary>
/// Specifies a bitmap that can have pixels with alpha values other than 0 or 1 and whose source and/or destination are device-independent bitmaps (DIBs).
/// </summary>
public final class EmfAlphaBlend extends EmfBitmapRecordType
{
    /**
     * The parsed record header goes straight to the base type. This class adds no checks on it.
     */
    public EmfAlphaBlend(EmfRecord recordHeader)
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
    /// Gets the x-coordinate of the upper left corner of the destination rectangle.
    /// </summary>
    public int getXDest()
    {
        return xDest;
    }

    /// <summary>
    /// Sets the x-coordinate of the upper left corner of the destination rectangle.
    /// </summary>
    public void setXDest(int value)
    {
        xDest = value;
    }

    private int yDest;

    /// <summary>
    /// Gets the y-coordinate of the upper left corner of the destination rectangle.
    /// </summary>
    public int getYDest()
    {
        return yDest;
    }

    /// <summary>
    /// Sets the y-coordinate of the upper left corner of the destination rectangle.
    /// </summary>
    public void setYDest(int value)
    {
        yDest = value;
    }

    /**
     * The destination size is kept apart from cxSrc and cySrc, so the source can be scaled. A
     * cxSrc of 50 with a cxDest of 100 doubles the width.
     */
    private int cxDest;

    /// <summary>
    /// Gets the width of the destination rectangle.
    /// </summary>
    public int getCxDest()
    {
        return cxDest;
    }

    /// <summary>
    /// Sets the width of the destination rectangle.
    /// </summary>
    public void setCxDest(int value)
    {
        cxDest = value;
    }

    private int cyDest;

    /// <summary>
    /// Gets the height of the destination rectangle.
    /// </summary>
    public int getCyDest()
    {
        return cyDest;
    }

    /// <summary>
    /// Sets the height of the destination rectangle.
    /// </summary>
    public void setCyDest(int value)
    {
        cyDest = value;
    }

    /**
     * Held by reference and may be null. EmfBlendFunction has only final fields, so a shared
     * instance cannot be changed through this record.
     */
    private EmfBlendFunction blendFunction;

    /// <summary>
    /// Gets the blend operation code. This value MUST be AC_SRC_OVER. All other blend operation code values are reserved and MUST be ignored.
    /// </summary>
    public EmfBlendFunction getBlendFunction()
    {
        return blendFunction;
    }

    /// <summary>
    /// Sets the blend operation code. This value MUST be AC_SRC_OVER. All other blend operation code values are reserved and MUST be ignored.
    /// </summary>
    public void setBlendFunction(EmfBlendFunction value)
    {
        blendFunction = value;
    }

    private int xSrc;

    /// <summary>
    /// Gets the x-coordinate, in logical units, of the upper left corner of the source rectangle.
    /// </summary>
    public int getXSrc()
    {
        return xSrc;
    }

    /// <summary>
    /// Sets the x-coordinate, in logical units, of the upper left corner of the source rectangle.
    /// </summary>
    public void setXSrc(int value)
    {
        xSrc = value;
    }

    private int ySrc;

    /// <summary>
    /// Gets the y-coordinate, in logical units, of the upper left corner of the source rectangle.
    /// </summary>
    public int getYSrc()
    {
        return ySrc;
    }

    /// <summary>
    /// Sets the y-coordinate, in logical units, of the upper left corner of the source rectangle.
    /// </summary>
    public void setYSrc(int value)
    {
        ySrc = value;
    }

    /**
     * The Matrix is held by reference, not copied. Changes the caller makes to it show up in this
     * record.
     */
    private Matrix xformSr;

    /// <summary>
    /// Gets the world to page transformation.
    /// </summary>
    public Matrix getXformSr()
    {
        return xformSr;
    }

    /// <summary>
    /// Sets the world to page transformation.
    /// </summary>
    public void setXformSr(Matrix value)
    {
        xformSr = value;
    }

    /**
     * Documented as unused, but kept so the value read from the record is not lost.
     */
    private int bkSrcArgb32Color;

    /// <summary>
    /// Gets the background to use during color conversions. This field is unused and MUST be ignored.
    /// </summary>
    public int getBkSrcArgb32Color()
    {
        return bkSrcArgb32Color;
    }

    /// <summary>
    /// Sets the background to use during color conversions. This field is unused and MUST be ignored.
    /// </summary>
    public void setBkSrcArgb32Color(int value)
    {
        bkSrcArgb32Color = value;
    }

    /**
     * Stored unchecked. A value other than DIB_RGB_COLORS is kept as read.
     */
    private int usageSrc;

    /// <summary>
    /// Gets the type of logical color table. This field MUST be set to DIB_RGB_COLORS, in which case the logical color table consists of an array of 16-bit indexes into the logical palette of the source device context.
    /// </summary>
    public int getUsageSrc()
    {
        return usageSrc;
    }

    /// <summary>
    /// Sets the type of logical color table. This field MUST be set to DIB_RGB_COLORS, in which case the logical color table consists of an array of 16-bit indexes into the logical palette of the source device context.
    /// </summary>
    public void setUsageSrc(int value)
    {
        usageSrc = value;
    }

    /**
     * The source size is in logical units and is independent of the destination size.
     */
    private int cxSrc;

    /// <summary>
    /// Gets the width, in logical units, of the source rectangle.
    /// </summary>
    public int getCxSrc()
    {
        return cxSrc;
    }

    /// <summary>
    /// Sets the width, in logical units, of the source rectangle.
    /// </summary>
    public void setCxSrc(int value)
    {
        cxSrc = value;
    }

    private int cySrc;

    /// <summary>
    /// Gets the height, in logical units, of the source rectangle.
    /// </summary>
   public int getCySrc()
    {
        return cySrc;
    }

    /// <summary>
    /// Sets the height, in logical units, of the source rectangle.
    /// </summary>
    public void setCySrc(int value)
    {
        cySrc = value;
    }

    /**
     * Held by reference and may be null.
     */
    private WmfDeviceIndependentBitmap sourceBitmap;

    /// <summary>
    /// Gets the source bitmap data, consisting of a BitmapInfo object followed by the bitmap data.
    /// </summary>
    public WmfDeviceIndependentBitmap getSourceBitmap()
    {
        return sourceBitmap;
    }

    /// <summary>
    /// Sets the source bitmap data, consisting of a BitmapInfo object followed by the bitmap data.
    /// </summary>
    public void setSourceBitmap(WmfDeviceIndependentBitmap value)
    {
        sourceBitmap = value;
    }
}
