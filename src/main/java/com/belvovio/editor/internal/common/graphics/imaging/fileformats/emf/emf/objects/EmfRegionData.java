package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Defines a rectangular region.
/// </summary>
public final class EmfRegionData extends EmfObject
{
    /**
     * Null after the no-argument constructor. updateHeader then throws until a header is set.
     */
    private EmfRegionDataHeader regionDataHeader;

    /// <summary>
    /// Gets the metadata for the rectangular region.
    /// </summary>
    public EmfRegionDataHeader getRegionDataHeader()
    {
        return regionDataHeader;
    }

    /// <summary>
    /// Sets the metadata for the rectangular region.
    /// </summary>
    public void setRegionDataHeader(EmfRegionDataHeader value)
    {
        regionDataHeader = value;
    }

    /**
     * The setter keeps the caller's array, and the header is not updated automatically. Call
     * updateHeader after changing this array.
     */
    private Rectangle[] data;

    /// <summary>
    /// Gets an array of rectangles.
    /// </summary>
    public Rectangle[] getData()
    {
        return data;
    }

    /// <summary>
    /// Sets an array of rectangles.
    /// </summary>
    public void setData(Rectangle[] value)
    {
        data = value;
    }

    public EmfRegionData()
    {
    }

    /**
     * Builds a one-rectangle region. The header's bounds end up in the header's own Rectangle
     * instance, while the data array holds the passed rect object itself.
     */
    public EmfRegionData(Rectangle rect)
    {
        regionDataHeader = new EmfRegionDataHeader();
        regionDataHeader.setBounds(rect.Clone());
        regionDataHeader.setCountRects(1);
        data = new Rectangle[] {rect};
    }

    /// <summary>
    /// Updates the header information with respect to current supplied data.
    /// </summary>
    public void updateHeader()
    {
        // Each rectangle takes 16 bytes, four 32-bit coordinates. Three rectangles give an RgnSize
        // of 48.
        final int rectSize = 16;
        // The count is 0 when data is null or the bounds are empty, even if rectangles are
        // present. This also requires regionDataHeader to be non-null.
        regionDataHeader.setCountRects(data != null && !regionDataHeader.getBounds().isEmpty() ? data.length : 0);
        regionDataHeader.setSize(32);
        // When data is null, RgnSize keeps its previous value instead of being reset to 0.
        if (data != null)
        {
            regionDataHeader.setRgnSize(data.length * rectSize);
        }

        // The size of 32 and the type of 1 are the only values the header setters accept. Any
        // other value would throw.
        regionDataHeader.setType(1);
    }
}
