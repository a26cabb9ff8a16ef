/*
 * Holds the placement of one laid-out slot on its page: its size taken from the slot, offsets
 * assigned later by callers, and a baseline width taken from the surrounding block boxes. The
 * constructor reads what it needs from the slot and its ancestor chain once. Of the later offset
 * changes, only the left offset is mirrored back into the slot. Subclasses may override
 * adjustPosition to place a box relative to the one before it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout16;

import com.belvovio.editor.internal.c.a.pd.internal.layout14.BlockBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.cachedSlot14;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class BoxLayout
{
    private cachedSlot14 source;
    private int width;
    private int height;
    private int topOffset = 0;
    private int leftOffset = 0;
    private int baseline = 0;
    private int columnIndex;
    private BlockBox container = null;

    public BoxLayout(cachedSlot14 slot)
    {
        this.source = slot;
        this.width = slot.getLayoutWidth();
        this.columnIndex = slot.getColumnIndex();

        // A zero layout height falls back to the metrics' total height; for example, a slot with
        // layout height 0 and metrics total 14 gets height 14.
        this.height = this.source.getLayoutSize().getHeight();
        if (this.height == 0)
        {
            this.height = this.source.getMetrics().getTotalHeight();
        }

        // container is the nearest BlockBox ancestor of any kind; searchBreakable skips block
        // boxes with zero content width unless they are breakable.
        this.container = findContainer(slot, true);
        BlockBox searchBreakable = findContainer(slot, false);
        if (searchBreakable != null)
        {
            this.baseline = searchBreakable.getContentWidth();
        }
        else
        {
            // Without such an ancestor, a box with non-zero width takes the available width of the
            // page box's parent; a zero-width box keeps baseline 0.
            if (this.baseline == 0 && this.width != 0)
            {
                this.baseline = slot.getOwner().getPageBox().getParent().getAvailableWidth();
            }
        }
    }

    public cachedSlot14 getSource()
    {
        return this.source;
    }

    public BlockBox getContainer()
    {
        return this.container;
    }

    /**
     * Empty hook for subclasses; previousBox, pageHeight and topMargin are not used here.
     */
    public void adjustPosition(BoxLayout previousBox, int pageHeight, int topMargin)
    {
    }

    public int getTopOffset()
    {
        return this.topOffset;
    }

    public void setTopOffset(int value)
    {
        this.topOffset = value;
    }

    public int getSourceWidth()
    {
        return this.source.getTextWidth();
    }

    public void setTextWidth(int value)
    {
        this.source.setTextWidth(value);
    }

    public int getLeftOffset()
    {
        return this.leftOffset;
    }

    /**
     * Unlike setTopOffset, this also writes the offset into the slot, keeping both in step.
     */
    public void setLeftOffset(int value)
    {
        this.leftOffset = value;
        this.source.setLeftOffset(value);
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    /**
     * Right edge from the stored left offset; for example, left 10 and width 200 give 210.
     */
    public int getRight()
    {
        return this.leftOffset + this.width;
    }

    public int getBottom()
    {
        return this.topOffset + this.height;
    }

    public void setBaseline(int value)
    {
        this.baseline = value;
    }

    public int getBaseline()
    {
        return this.baseline;
    }

    public int getColumnIndex()
    {
        return this.columnIndex;
    }

    // Walks up the parents; unless expectedAllocated is set, only block boxes with a content width or that are breakable match.
    private BlockBox findContainer(Box slotBox, boolean expectedAllocated)
    {
        // Recursion ends at the root, where null means no matching block ancestor.
        Box parent = slotBox.getParent();
        if (parent == null)
        {
            return null;
        }

        BlockBox box = TypeHelper.as(parent, BlockBox.class);
        if (box != null && (expectedAllocated || box.getContentWidth() != 0 || box.isBreakable()))
        {
            return box;
        }
        return findContainer(parent, expectedAllocated);
    }
}
