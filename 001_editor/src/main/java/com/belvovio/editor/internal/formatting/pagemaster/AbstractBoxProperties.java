/*
 * Base for box-like formatting objects that adjusts a layout rectangle for before and after
 * spaces. applyBorderWidths finds two properties, adds the resolved space of each one whose type
 * is 149 to a running total, shifts the rectangle's Y by the before space, then shrinks the
 * rectangle by the total.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.WritingMode2;

public abstract class AbstractBoxProperties extends AbstractPropertyHolder
{
    protected AbstractBoxProperties(FoNode parent)
    {
        super(parent);
    }

    /**
     * Applies an XSL/FO group of styles to this instance.
     *
     * @param styles The styles.
     */
    @Override
    public void applyGroup(StyledNode styles)
    {
        super.applyGroup(styles);
    }

    // Shrinks the layout rectangle by the before and after spaces; the before space also moves it down.
    protected final void applyBorderWidths(
            RectangleF2 layoutRect,
            WritingMode2 writingMode,
            LengthLookup lengthLookup)
    {
        int parentSize = 0;

        RegionBeforeArea regionBefore = (RegionBeforeArea)this.findProperty(57);

        if (regionBefore != null && regionBefore.getType() == 149)
        {
            float layoutHeight;
            parentSize += regionBefore.getSpace().resolve(lengthLookup);

            // Height is read before the Y move and set again after it, so this step only shifts
            // the rectangle.
            layoutHeight = layoutRect.getHeight();
            layoutRect.setY(layoutRect.getY() + parentSize);
            layoutRect.setHeight(layoutHeight);
        }

        RegionAfterFormatter regionAfter = (RegionAfterFormatter)this.findProperty(56);

        if (regionAfter != null && regionAfter.getType() == 149)
        {
            parentSize += regionAfter.getSpace().resolve(lengthLookup);
        }

        // A zero or negative total leaves the size unchanged. Example: before 10 and after 5 in
        // LR_TB move Y by 10 and cut the height by 15.
        if (parentSize > 0)
        {
            // Writing modes other than LR_TB and RL_TB shrink the width instead of the height.
            if (writingMode != WritingMode2.LR_TB && writingMode != WritingMode2.RL_TB)
            {
                layoutRect.setWidth(layoutRect.getWidth() - parentSize);
            }
            else
            {
                layoutRect.setHeight(layoutRect.getHeight() - parentSize);
            }
        }
    }
}
