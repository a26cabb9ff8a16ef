/*
 * Collects Dependency values by name and calls the Listeners waiting on each name. Adding the
 * first value for a name fires its listeners at once, unless the name was put on hold with
 * addPending. In that case delivery waits until markResolved takes it off hold. Once delivered, a
 * name's listener list is dropped, so a listener registered once is called at most once by that
 * path. resolveFor re-fires the names a dependency reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

public class DependencyRegistry
{
    /**
     * Each name maps to its dependencies in arrival order, with no duplicates; the first one is
     * the one that gets its name set.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency>> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency>>();
    /**
     * Listeners waiting on a name; the entry is removed once they have been called.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener>> listenersByName = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener>>();
    /**
     * Names on hold: while a name is listed here, addValue and fireListeners will not deliver it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<String> pendingNames = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<String>();
    /**
     * Filled without duplicate checks, so a name can appear more than once; isResolved only tests
     * membership.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<String> resolvedNames = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<String>();
    
    public void addValue(String name, Dependency v)
    {
        // Only the first value for a name sets its name and may fire listeners. Later distinct
        // values are appended silently, with no notification.
        if (!values.containsKey(name))
        {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set =
                     new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency>();
            values.addItem(name, set);
            set.addItem(v);
            v.setName(name);
            if (!pendingNames.containsItem(name))
            {
                fireListeners(name, set);
            }
        }
        else
        {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set = values.get_Item(name);
            if (!set.containsItem(v))
            {
                set.addItem(v);
            }
        }
    }
    
    public void addPending(String name)
    {
        pendingNames.addItem(name);
    }

    public void markResolved(String name)
    {
        // The name counts as resolved even when it was never pending. In that case the method
        // returns without calling anyone.
        resolvedNames.addItem(name);
        if (!pendingNames.containsItem(name))
        {
            return;
        }
        pendingNames.removeItem(name);
        // The set is read after the hold is lifted, so listeners receive every value gathered
        // while the name was pending.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set = values.get_Item(name);
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener> listeners = listenersByName.get_Item(name);
        if(listeners != null){
            for (com.belvovio.editor.internal.c.a.pd.internal.clipping.Listener listener : listeners)
            {
                listener.resolveAll(name, set);
            }
            // The listener list is dropped after the loop, so these listeners are not called again
            // for this name.
            listenersByName.removeItemByKey(name);
        }
    }
    
    public boolean isResolved(String name)
    {
        return resolvedNames.containsItem(name);
    }
    
    private void fireListeners(String name, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set)
    {
        // Each call hands over the full set, records the name as resolved and drops the name's
        // listener entry, so a later addValue finds nobody waiting.
        if (listenersByName.containsKey(name))
        {
            for (Listener listener : listenersByName.get_Item(name))
            {
                if (!pendingNames.contains(name))
                {
                    listener.resolveAll(name, set);
                    resolvedNames.addItem(name);
                    listenersByName.removeItemByKey(name);
                }
                else
                {
                    // If the name is on hold, delivery stops here and is left to markResolved.
                    break;
                }
            }
        }
    }
    
    public void resolveFor(Dependency original)
    {
        // A dependency with no names, null here, triggers nothing; names with no stored values or
        // an empty set are skipped.
        String[] names = original.getNames();
        if (names != null)
        {
            for (String name : names)
            {
                if (values.containsKey(name))
                {
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> set = values.get_Item(name);
                    if (set.size() != 0)
                    {
                        fireListeners(name, set);
                    }
                }
            }
        }
    }
    
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> getValues(String name)
    {
        // An unknown name yields a fresh empty list that is not stored, so adding to it registers
        // nothing.
        if (values != null && values.size() != 0 && values.containsKey(name))
        {
            return values.get_Item(name);
        }


        return new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency>();
    }
    
    public Dependency getFirstValue(String name)
    {
        // This local shadows the field; it is never null, because getValues returns an empty list
        // instead.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> values = getValues(name);
        if (values != null && values.size() != 0)
        {
            return values.get_Item(0);
        }


        return null;
    }
    
    public Dependency getLastValue(String name)
    {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Dependency> values = getValues(name);
        if (values != null && values.size() != 0)
        {
            // The last element is the most recently added distinct value for the name.
            return values.get_Item(values.size() - 1);
        }


        return null;
    }
    
    /**
     * A listener added after a name's first value has arrived is only called by a later
     * resolveFor, or by markResolved if the name is pending.
     */
    public void addListener(String name, Listener listener)
    {
        if (!listenersByName.containsKey(name))
        {
            listenersByName.addItem(name, new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Listener>());
        }
        listenersByName.get_Item(name).addItem(listener);
    }
}
