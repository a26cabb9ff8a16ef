/*
 * Waits for a dependency with one fixed name. When that name is resolved with a non-null
 * Dependency, it marks itself resolved and writes an ElementRecord attribute onto its fallback
 * element, once only. It then passes the same dependency on to any listeners chained onto it. Its
 * resolve and resolveAll calls come from a registry or from another DeferredNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class DeferredNode implements Listener
{
    private boolean resolved = false;
    private String name;
    private Element2 fallback;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener> listeners = null;
    
    public DeferredNode(String n, Element2 el)
    {
        name = n;
        fallback = el;
    }
    
    public boolean isResolved()
    {
        return resolved;
    }
    
    public String[] getNames()
    {
        return new String[] {name};
    }
    
    public void resolveAll(String key, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set)
    {
        // Only the first dependency in the set is used; any later entries are ignored.
        Dependency v = set.get_Item(0);
        this.resolve(key, v);
    }
    
    public void resolve(String key, Dependency v)
    {
        // A name that doesn't match, or a null dependency, leaves the node untouched and notifies
        // no one.
        if (StringUtil.areEqual(name, key) && null != v)
        {
            resolved = true;
            if (fallback != null)
            {
                Attributes.Value value = new Attributes.Value(v.getElement(), name);
                fallback.setAttribute(Attributes.ElementRecord, value);
                // Clearing the fallback means the attribute is written at most once, while
                // listeners are still notified on every matching resolve.
                fallback = null;
            }



            notifyListeners(key, v);
        }
    }
    
    public void addListener(Listener listener)
    {
        if (listeners == null)
        {
            // The list is created lazily, so a node with no listeners never allocates one.
            listeners = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener>();
        }
        listeners.addItem(listener);
    }

    private void notifyListeners(String key, Dependency v)
    {
        if (listeners != null)
        {
            // Listener.resolveAll takes a list, so the single dependency is wrapped in a one-item
            // list that every listener shares.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> single = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency>();
            single.addItem(v);
            for (com.belvovio.editor.internal.c.a.pd.internal.clipping.Listener listener : listeners)
            {
                listener.resolveAll(key, single);
            }
        }
    }
}
