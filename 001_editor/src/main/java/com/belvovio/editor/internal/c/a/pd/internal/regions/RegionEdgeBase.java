package com.belvovio.editor.internal.c.a.pd.internal.regions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.Direction2;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.text.LayoutContext;

/**
 * Provides a base for the FOs with narrow dimension: region-start and region-end.
 */
public abstract class RegionEdgeBase extends LayoutElement
{
    /**
     * Initializes a new instance of this class.
     * 
     * @param context
     *            The layout context.
     */
    protected RegionEdgeBase(LayoutContext context)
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
        // No property is loaded beyond the base class, unlike RegionBase, which also reads an
        // extent.
        super.loadProperties(table);
    }

    /**
     * Reduces the content rectangle according to the borders of the region-before and region-after children.
     * 
     * @param contentRect
     *            The content rectangle.
     * @param verticalDirection
     *            The vertical direction.
     * @param regionDefinition
     *            The region definition.
     */
    protected void applyEdgeOffsets(Rectangle2 contentRect, Direction2 verticalDirection, LengthContext regionDefinition)
    {
        // This sums the before and after extents, but only the before extent moves the top edge.
        // For example, before 30 and after 20 move the top down by 30 and shrink the height by 50.
        int verticalOffset = 0;

        RegionBefore regionBefore = (RegionBefore) findChild(57);
        // 57 matches RegionBefore.getTypeId(). Only children whose extent equals 149 contribute,
        // so others leave the rectangle untouched.
        if ((regionBefore != null) && (regionBefore.getExtent() == 149))
        {
            verticalOffset = regionBefore.getExtentLength().resolve(regionDefinition);
            // move the top edge while keeping the height
            float contentHeight = contentRect.getHeight();
            contentRect.setTop(contentRect.getTop() + verticalOffset);
            // This restores the height saved before setTop, so the later subtraction starts from
            // the original height.
            contentRect.setHeight(contentHeight);
        }

        RegionAfter regionAfter = (RegionAfter) findChild(56);
        if ((regionAfter != null) && (regionAfter.getExtent() == 149))
        {
            verticalOffset += regionAfter.getExtentLength().resolve(regionDefinition);
        }

        // A zero or negative total changes no size, though the top edge may already have moved.
        if (verticalOffset > 0)
        {
            // This is the mirror of RegionBase: for the two horizontal directions the height
            // shrinks, and for any other direction the width shrinks.
            if ((verticalDirection == Direction2.LEFT_TO_RIGHT) || (verticalDirection == Direction2.RIGHT_TO_LEFT))
            {
                contentRect.setHeight(contentRect.getHeight() - verticalOffset);
            }
            else
            {
                contentRect.setWidth(contentRect.getWidth() - verticalOffset);
            }
        }
    }
}
