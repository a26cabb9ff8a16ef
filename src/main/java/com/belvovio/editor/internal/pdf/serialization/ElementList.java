/*
 * Keeps a list of typed DictionaryObject wrappers built from a list of raw source values, and
 * raises a change notification after each mutation. The constructor wraps each source element in
 * order. The mutators change only the wrapper list, and toValues builds a fresh list of the
 * wrappers' dictionaries, so no method here writes to the source list.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.dotnet.System2.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ElementList<T extends DictionaryObject> extends ChangeNotifier
{
	protected final List<Object> source;
	protected final List<T> items;
	
	public final int getCount()
	{
		return items.size();
	}

    public final T getItem(int index)
    {
        return this.items.get_Item(index);
	}
	public final void setItem(int index, T value)
    {
        this.items.set_Item(index, value);

        this.notifyChanged();
	}

	public final void addItem(T item)
    {
        this.items.addItem(item);
        this.notifyChanged();
	}

    /**
     * Replaces the current contents with the other list's items; it does not append to them.
     */
    public final void addAll(ElementList<T> items)
    {
        this.items.clear();
        this.items.addRange(items.items);
        this.notifyChanged();
	}

    public final List<Object> toValues()
    {

        List<Object> list = new List<Object>();
        Iterator<T> en = this.items.iterator();
        try
        {
            while (en.hasNext())
            {
                T item = en.next();
                list.addItem(item.getDict());
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // disposes it even when iteration throws.
            if (TypeHelper.isInstance(en, IDisposable.class))
            {
                ((IDisposable)en).dispose();
            }
        }
        return list;
	}

    public ElementList(Class<? extends DictionaryObject> cls, List<Object> source)
    {
        this.source = source;

        items = new List<T>();

        Iterator<Object> en = source.iterator();

        RuntimeType type = TypeHelper.typeOf(cls);

        try
        {
            while (en.hasNext())
            {
                Object obj = en.next();
                // Each element is passed to cls as the only constructor argument, so cls needs a
                // constructor that takes that element, such as a Dictionary, as its sole
                // parameter. The result is then cast to T without a check.
                DictionaryObject item = (DictionaryObject)Activator.createInstance(type, new Object[]{obj});
                items.addItem((T)item);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(en, IDisposable.class))
            {
                ((IDisposable)en).dispose();
            }
        }
	}

	public ElementList()
    {
        items = new List<T>();
        source = new List<Object>();
	}
}
