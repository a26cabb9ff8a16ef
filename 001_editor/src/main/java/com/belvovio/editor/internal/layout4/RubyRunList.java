package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The runs of one text of a phonetic guide (ruby) field: each segment keeps its text and a copy of
 * the run properties it came from, in document order.
 */
final class RubyRunList implements Iterable<LinkKey>
{
    private ArrayList<LinkKey> items = new ArrayList<LinkKey>();

    final void add(LinkKey item)
    {
        this.items.add(item);
    }

    final void addItem(LinkKey item)
    {
        add(item);
    }

    final LinkKey get(int index)
    {
        return this.items.get(index);
    }

    final LinkKey getKey(int index)
    {
        return get(index);
    }

    final int getCount()
    {
        return this.items.size();
    }

    final void clear()
    {
        this.items.clear();
    }

    @Override
    public final Iterator<LinkKey> iterator()
    {
        return this.items.iterator();
    }

    /**
     * The texts of all segments joined.
     */
    final String getText()
    {
        StringBuilder builder = new StringBuilder();
        for (LinkKey item : this.items)
        {
            builder.append(item.text);
        }
        return builder.toString();
    }

    /**
     * A copy whose segments are new, each with its own copy of the run properties.
     */
    final RubyRunList deepCopy()
    {
        RubyRunList copy = new RubyRunList();
        for (LinkKey item : this.items)
        {
            LinkKey itemCopy = new LinkKey();
            itemCopy.text = item.text;
            itemCopy.scope = item.scope != null ? (RunProperties) item.scope.deepClone() : null;
            copy.add(itemCopy);
        }
        return copy;
    }
}
