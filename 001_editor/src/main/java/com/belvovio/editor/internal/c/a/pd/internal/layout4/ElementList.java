/*
 * A terminal item list that joins other terminal lists onto its end. Before joining, it can
 * re-split its trailing box through that box's splitter. addEndMarker closes the list with a line
 * element carrying negative infinity. After that, canAppend refuses every further append, so the
 * marker stays the last item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.ElementSplitter;
import com.belvovio.editor.internal.c.a.pd.internal.layout5.LinkNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ElementList extends ItemList
{
    private boolean closed = false;

    public ElementList()
    {
    }

    public ElementList(GenericList<LayoutItem> items)
    {
        super(items);
    }

    @Override
    public boolean isTerminal()
    {
        return true;
    }

    @Override
    public boolean canAppend(ItemList list)
    {
        // Only terminal lists can be joined, and only while no end marker has been added.
        return list.isTerminal() && !closed;
    }

    @Override
    public boolean append(ItemList list)
    {
        if (!canAppend(list))
        {
            return false;
        }

        // A trailing box of non-zero width is re-split only when the incoming list begins with a
        // non-auxiliary box. Any other combination appends the items unchanged.
        LayoutNode last = getLast();
        LayoutNode first = list.get(0);
        if (first.isBox() && !((LayoutElement3) first).isAux() &&
                last.isBox() && (((LayoutElement3) last).getWidth() != 0))
        {
            mergeTrailing();
        }

        addRange(list);
        return true;
    }

    @Override
    public boolean appendChecked(ItemList list, boolean keepTrailing, LineBox extents)
    {
        // The keepTrailing and extents arguments are ignored, so this behaves exactly like append.
        return append(list);
    }

    @Override
    public ItemList addEndMarker()
    {
        if (!closed)
        {
            // The marker is added only once; a second call leaves the list unchanged and still
            // returns it.
            addItem(new LineElement(0, -LayoutElement3.INFINITY, false, null, false));
            closed = true;
        }

        return this;
    }

    public void mergeTrailing()
    {
        // The cast assumes the last item is a BoxNode; append only calls this after checking
        // isBox.
        BoxNode last = (BoxNode) getLast();

        // An auxiliary last box must close a box, line element, gap, box sequence
        if (last.isAux())
        {
            // With fewer than four items, or a tail that does not match that pattern, the method
            // returns before removing anything.
            if ((size() < 4) || !get(size() - 2).isGap() || !get(size() - 3).isLineElement() ||
                    !get(size() - 4).isBox())
            {
                return;
            }
        }

        // The removed items are rebuilt in their original order, so an auxiliary tail of box, line
        // element, gap and last box is passed to the splitter as one group.
        removeLast();
        GenericList list = new GenericList<>();

        if (!last.isAux())
        {
            list.addItem(last);
        }
        else
        {
            list.addItem(last);
            list.insertItem(0, (Gap) removeLast());
            list.insertItem(0, (LineElement) removeLast());
            list.insertItem(0, (BoxNode) removeLast());
        }

        // The splitter of the original last box splits the group, and its output replaces the
        // removed tail.
        addRange(((ElementSplitter) last.getSplitter()).split(list));
        LinkNode node = TypeHelper.as(last, LinkNode.class);

        // Link references held by the replaced box are copied onto the new last item, so they
        // survive the split.
        if ((node != null) && node.hasAnyRef())
        {
            LinkNode target = (LinkNode) getLast();
            target.setPrimaryRef(node.getPrimaryRef());
            target.setSecondaryRef(node.getSecondaryRef());
        }
    }
}
