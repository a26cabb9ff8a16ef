package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.Direction2;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * Provides a base for the region-before and region-after FOs.
 */
public abstract class RegionBase extends LayoutElement
{
    /**
     * Contains the extent.
     */
    private int extent;

    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    protected RegionBase(LayoutContext context)
    {
        super(context);
    }

    /**
     * Loads all formatting properties of the FO.
     * 
     * @param table
     *            The property lookup table.
     */
    @Override
    public void loadProperties(GlyphTable table)
    {
        super.loadProperties(table);

        // The extent is read as a plain int. RegionBefore applies border offsets only when this
        // value equals 48.
        extent = table.getProperty(194).asInt();
    }

    /**
     * Gets the extent of the region.
     * 
     * @return The extent.
     */
    public int getExtent()
    {
        return extent;
    }

    /**
     * Reduces the content rectangle according to the borders of the region-start and region-end children.
     * 
     * @param contentRect
     *            The content rectangle.
     * @param horizontalDirection
     *            The horizontal direction.
     * @param regionDefinition
     *            The region definition.
     */
    protected void applyBorderOffsets(Rectangle2 contentRect, Direction2 horizontalDirection, LengthContext regionDefinition)
    {
        // This sums the resolved start and end extents, and the total is subtracted once. For
        // example, start 20 and end 30 move the left edge by 20 and shrink the width by 50.
        int horizontalOffset = 0;

        // 61 matches RegionStart.getTypeId(), so the cast relies on findChild returning a child of
        // that type id or null.
        RegionStart regionStart = (RegionStart) findChild(61);
        if (regionStart != null)
        {
            horizontalOffset = regionStart.getExtentLength().resolve(regionDefinition);
            // move the left edge while keeping the width
            float contentWidth = contentRect.getWidth();
            contentRect.setLeft(contentRect.getLeft() + horizontalOffset);
            // This restores the width saved before setLeft, so the later subtraction starts from
            // the original width.
            contentRect.setWidth(contentWidth);
        }

        // 59 matches RegionEnd.getTypeId(). A missing region-end adds nothing to the offset.
        RegionEnd regionEnd = (RegionEnd) findChild(59);
        if (regionEnd != null)
        {
            horizontalOffset += regionEnd.getExtentLength().resolve(regionDefinition);
        }

        // A zero or negative total leaves the size unchanged, though the left edge may already
        // have moved.
        if (horizontalOffset > 0)
        {
            // For the two horizontal directions the offset shrinks the width. Any other direction
            // reduces the height instead.
            if ((horizontalDirection == Direction2.LEFT_TO_RIGHT) || (horizontalDirection == Direction2.RIGHT_TO_LEFT))
            {
                contentRect.setWidth(contentRect.getWidth() - horizontalOffset);
            }
            else
            {
                contentRect.setHeight(contentRect.getHeight() - horizontalOffset);
            }
        }
    }
}
