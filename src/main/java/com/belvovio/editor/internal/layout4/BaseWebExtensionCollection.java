package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of the web extension collections (task panes, references, properties, bindings): the
 * items in the order they were added.
 */
public abstract class BaseWebExtensionCollection<T> implements Iterable<T>
{
    private final ArrayList<T> items = new ArrayList<T>();

    BaseWebExtensionCollection()
    {
    }

    public void add(T item)
    {
        items.add(item);
    }

    public int getCount()
    {
        return items.size();
    }

    @Override
    public Iterator<T> iterator()
    {
        return items.iterator();
    }
}
