/*
 * A block container that, when given a frame, shifts its content inside that frame. getElements
 * computes a spacer offset from the frame's extent and the border metrics, and pads border boxes
 * with spacer boxes. It also sets the frame's height and width offsets. layout then uses that
 * offset on its first framed call to adjust the first run's leading and trailing space. update
 * must run first because it loads the metrics both methods read, and getElements must run before
 * layout for the offset to be set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.environment.LayoutEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ShiftedLayout extends BlockContainerBox
{
    /**
     * Border metrics refreshed from the environment on every update, before the base update runs.
     */
    private Border2 metrics;
    /**
     * Set on the first framed layout call, so the run adjustment and nesting happen only once.
     */
    private boolean shifted;
    /**
     * Spacer size computed by getElements and read by the next layout call.
     */
    private int offset;
    private FrameBox frame;

    public ShiftedLayout(LayoutEnvironment environment)
    {
        super(environment);
    }

    @Override
    public void update()
    {
        metrics = getEnvironment().getBorderMetrics();
        super.update();
    }

    @Override
    public <T> void layout(LayoutIterator<T> iterator, LayoutState flags)
    {
        // This flag is forced true on every call, whether or not a frame is set.
        rightEmpty = true;
        if ((frame != null) && (!shifted))
        {
            shifted = true;
            Border2.RunMetrics outer = metrics.getRunMetrics(0);
            // Leading space is both spacings plus the frame's start inset and inline offset.
            // Trailing space is the content width minus the start and end insets. For example, a
            // content width of 200 with insets of 10 and 15 gives 175.
            outer.leading = metrics.getSpacing(false) + metrics.getSpacing(false, this) +
                    frame.getInsets().start.getValue() + frame.getInlineOffset();
            outer.trailing = frame.getContentWidth() - frame.getInsets().start.getValue() - frame.getInsets().end.getValue();

            Parent nested = new Parent();
            // The border is cleared before nesting, so the base layout runs without one.
            swapBorder((Element2) null);
            // Only a positive offset creates a Parent of that height holding this box and its
            // container; a zero or negative offset skips the nesting.
            if (offset > 0)
            {
                nested.setHeight(offset);
                addTo(nested);
                container.addTo(nested);
            }
            super.layout(iterator, flags);
            // The temporary leading and trailing values are reset after the base layout returns,
            // so later runs do not see them.
            outer.leading = 0;
            outer.trailing = 0;
        }
        else
        {
            if (frame != null)
            {
                // Later framed calls only mark the left side empty before delegating to the base
                // layout.
                leftEmpty = true;
            }

            super.layout(iterator, flags);
        }

        // Entries are written when no valid last position remains (null, a negative index, or past
        // the end) and a block box exists.
        if (((lastPosition == null) || (lastPosition.getIndex() < 0) || isPastLast(
                lastPosition)) && (blockBox != null))
        {
            ContentWriter.writeEntriesSkipping(
                    blockBox,
                    getEnvironment().getBorderMetrics(),
                    true,
                    false,
                    true,
                    true,
                    this);
        }
    }

    @Override
    public GenericList<LayoutItem> getElements(LayoutState flags, int level)
    {
        GenericList<LayoutItem> elements = super.getElements(flags, level);

        if (frame == null)
        {
            return elements;
        }

        int width = frame.getExtent();
        // The offset is half of what remains of the frame extent after the total border width. For
        // example, an extent of 100 and a total of 40 give 30. If the border is wider than the
        // extent, the offset is negative.
        offset = (width - metrics.getTotal(false)) / 2;
        GenericList<LayoutItem> nested = new GenericList<LayoutItem>();
        // Border boxes get a spacer box of the computed offset before or after them
        Iterator iterator = elements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutItem element = (LayoutItem) iterator.next();
                BorderBox bb = TypeHelper.as(element, BorderBox.class);
                if ((bb != null) && bb.isOuter())
                {
                    // Outer border boxes get the spacer before them; the other border boxes get it
                    // after.
                    nested.addItem(new BoxNode(offset, null, true));
                }
                nested.addItem(element);
                if ((bb != null) && !bb.isOuter())
                {
                    nested.addItem(new BoxNode(offset, null, true));
                }
            }
        }
        finally
        {
            // The iterator is disposed even if the loop throws, whenever it implements Disposable.
            if (TypeHelper.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The vertical start is the frame's before inset minus both border totals.
        int top = -metrics.getTotal(false, this) - metrics.getTotal(false) +
                frame.getInsets().before.getValue();
        // A negative offset is subtracted directly. Otherwise the value is recomputed as half the
        // width minus half the total, with each half rounded down separately. For example, width
        // 100 and total 40 give top minus 30.
        int voffset = offset < 0 ? top - offset : top - (width / 2 - metrics.getTotal(false) / 2);
        frame.setHeight(voffset);

        int hoffset = 0;
        // One alignment value offsets by half of the available width minus the content width, and
        // another by the full difference. Any other value leaves the offset at 0.
        switch (frame.getEnvironment().getAlignment())
        {
            case 23:
                hoffset = (frame.getAvailableWidth() - frame.getContentWidth()) / 2;
                break;
            case 39:
                hoffset = frame.getAvailableWidth() - frame.getContentWidth();
                break;
        }
        // The horizontal offset is stored through setWidth, and the padded list replaces the base
        // elements.
        frame.setWidth(hoffset);
        return nested;
    }

    public void setFrame(FrameBox frame)
    {
        this.frame = frame;
    }
}
