package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The child nodes of an HTML import element: adding a node makes the owner its parent; every change
 * bumps a modification count that the owner's caches compare against.
 */
final class ElementList3 implements Iterable<HtmlChildNode>
{
    private final HtmlElement2 owner;
    private final ArrayList<HtmlChildNode> items = new ArrayList<HtmlChildNode>();
    private int modCount;

    ElementList3(HtmlElement2 owner)
    {
        this.owner = owner;
    }

    final int getCount()
    {
        return items.size();
    }

    final HtmlChildNode get(int index)
    {
        return items.get(index);
    }

    final HtmlChildNode itemAt(int index)
    {
        return items.get(index);
    }

    final int indexOf(HtmlChildNode node)
    {
        return items.indexOf(node);
    }

    final void add(HtmlChildNode node)
    {
        node.setParentElement(owner);
        items.add(node);
        modCount++;
    }

    final int getModCount()
    {
        return modCount;
    }

    @Override
    public final Iterator<HtmlChildNode> iterator()
    {
        return items.iterator();
    }
}
