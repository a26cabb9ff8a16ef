/*
 * Stacks layout blocks downward within a region. Each addBlock places the block at the bottom
 * value plus the running cursor plus the leading spacing, marks it as overflowing when it would
 * pass the limit, and then moves the cursor by the trailing spacing. advanceCursor and shiftCursor
 * add the gaps between paragraphs. setBounds copies top, bottom and left, and takes the
 * rectangle's height as the limit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.LineSpacing;

public class BlockStacker implements BlockContainer
{
    private GenericList<LayoutBlock> blocks = new GenericList<LayoutBlock>();
    private double left;
    private double top;
    private double cursor;
    private double bottom;
    private double limit;

    public void addBlock(LayoutBlock block, LineSpacing previousSpacing)
    {
        // The previous line spacing combines with the block's own merged spacing to give the gaps
        // used below.
        SpacingMetrics spacing = previousSpacing.apply(block.getSpacing());
        block.setLineHeight(bottom + cursor + spacing.getFirst());
        block.setLeft(getTop());
        // The first block is never marked as overflowing, so at least one block stays drawable.
        if (blocks.size() == 0)
        {
            block.setOverflow(false);
        } else
        {
            // The check uses the cursor before this block's trailing space; e.g. cursor 90, first
            // 12 and second 4 give 106, which passes a limit of 100.
            block.setOverflow(spacing.sumFirstSecond() + cursor > limit);
        }
        cursor += spacing.getThird();
        blocks.addItem(block);
    }

    public void advanceCursor(double delta)
    {
        // Space added before any block is ignored, so a leading gap never pushes the first block
        // down.
        if (blocks.size() == 0)
        {
            return;
        }
        cursor += delta;
    }

    public void shiftCursor(double delta)
    {
        // Unlike advanceCursor, this always applies, even before the first block.
        cursor += delta;
    }

    public void removeBlock(LayoutBlock block)
    {
        blocks.removeItem(block);
    }

    public Rectangle2 getBounds()
    {
        return new Rectangle2((float)getTop(), (float)getBottom(), (float)getLeft(), (float)getLimit());
    }

    public void setBounds(Rectangle2 bounds)
    {
        setTop(bounds.getTop());
        setBottom(bounds.getBottom());
        setLeft(bounds.getLeft());
        setLimit(bounds.getHeight());
    }

    public double getLimit()
    {
        return limit;
    }

    public void setLimit(double value)
    {
        limit = value;
    }

    public double getLeft()
    {
        return left;
    }

    public void setLeft(double value)
    {
        left = value;
    }

    public double getTop()
    {
        return top;
    }

    public void setTop(double value)
    {
        top = value;
    }

    public double getBottom()
    {
        return bottom;
    }

    public void setBottom(double value)
    {
        bottom = value;
    }

    public double getCursor()
    {
        return cursor;
    }
}
