package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// <summary>
/// Defines metadata for the RegionData object.
/// </summary>
public final class EmfRegionDataHeader extends EmfObject
{
    private int size;

    /// <summary>
    /// Gets the size in bytes of the RegionDataHeader object.
    /// </summary>
    public int getSize() {
        return size;
    }

    /// <summary>
    /// Sets the size in bytes of the RegionDataHeader object.
    /// </summary>
    public void setSize(int value) {
        // Only 32 is accepted, and anything else throws ArgumentOutOfRangeException. The field
        // stays 0 until a successful set.
        if (value != 32)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        size = value;
    }

    private int type;

    /// <summary>
    /// Gets the type of region. Value has to be RDH_RECTANGLES.
    /// </summary>
    public int getType()
    {
        return type;
    }

    /// <summary>
    /// Sets the type of region. Value has to be RDH_RECTANGLES.
    /// </summary>
    public void setType(int value)
    {
        // Only 1 is accepted, and any other value throws with the field left unchanged.
        if (value != 1)
        {
            throw new ArgumentOutOfRangeException("value");
        }
        type = value;
    }

    private int countRects;

    /// <summary>
    /// Gets the number of rectangles in the region.
    /// </summary>
    public int getCountRects()
    {
        return countRects;
    }

    /// <summary>
    /// Sets the number of rectangles in the region.
    /// </summary>
    public void setCountRects(int value)
    {
        countRects = value;
    }

    private int rgnSize;

    /// <summary>
    /// Gets the size in bytes of the Buffer field. This value has to be 16 multiplied by CountRects.
    /// </summary>
    public int getRgnSize()
    {
        return rgnSize;
    }

    /// <summary>
    /// Sets the size in bytes of the Buffer field. This value has to be 16 multiplied by CountRects.
    /// </summary>
    public void setRgnSize(int value)
    {
        // Not checked against CountRects here. EmfRegionData.updateHeader keeps the two values
        // consistent as count times 16.
        rgnSize = value;
    }

    /**
     * This instance is never replaced. setBounds copies into it, so a reference obtained from
     * getBounds stays live, and a null argument throws.
     */
    private final Rectangle bounds = new Rectangle();

    /// <summary>
    /// Gets the bound of the region.
    /// </summary>
    public Rectangle getBounds()
    {
        return bounds;
    }

    /// <summary>
    /// Sets the bound of the region.
    /// </summary>
    public void setBounds(Rectangle value)
    {
        value.CloneTo(bounds);
    }
}
