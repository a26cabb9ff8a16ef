/*
 * Keeps an ordered list of ServiceEntry items registered through add, and answers which of them
 * apply to a given DOM element. select wraps that list in a CompositeIterable along with a
 * predicate delegate, so the result is tied to the entries' matches checks against the element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.CompositeIterable;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public class ServiceSelector
{
    private GenericList<ServiceEntry> items;

    public ServiceSelector()
    {
        items = new GenericList<ServiceEntry>();
    }

    /**
     * Returns this so registrations can be chained, for example new
     * ServiceSelector().add(a).add(b).
     */
    public ServiceSelector add(ServiceEntry item)
    {
        items.addItem(item);
        return this;
    }

    public IReadOnlyList<ServiceEntry> select(final Element element)
    {
        // The delegate captures the element and tests each entry with item.matches(element).
        return new CompositeIterable<ServiceEntry>(
            items, new ResultDelegate<ServiceEntry, Boolean>() {
                @Override
                public Boolean invoke(ServiceEntry item)
                {
                    return item.matches(element);
                }
            });
    }
}
