/*
 * Holds a list of Linetype entries together with an ItemGroupMap and a SymbolTable of options, and
 * answers name lookups over the list. findByName caches the matches for each name it is asked
 * about, and getNames caches the list of names. addItems discards both caches, so later calls
 * rescan. deepClone rebuilds the groups with new DictionaryEntry2 objects, deep-clones the options
 * and re-adds the same Linetype references to a new registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.cad.entities.DictionaryEntry2;
import com.belvovio.editor.internal.cad.entities.ItemGroupMap;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.Linetype;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ResourceRegistry extends NonGenericList implements DeepCloneable
{
    /**
     * Lazy cache filled by getNames; null means it must be rebuilt on the next call.
     */
    private List<String> names = null;

    public ResourceRegistry()
    {
        // Hands a new Linetype list to the base class, then keeps the list getList() returns as
        // items for the typed methods here.
        super(new List < Linetype > ());
        this.items = (List<Linetype>) this.getList();
        _groups = new ItemGroupMap();
        _options = new SymbolTable();
    }

    private final List<Linetype> items;

    @Override
    public final Object deepClone()
    {
        // The new registry already has its own empty groups and options from its constructor;
        // below, the options are replaced and the groups are filled.
        ResourceRegistry copy = new ResourceRegistry();
        // Adding through addItems also resets the copy's match cache and name list.
        copy.addItems(this.items.toArray(new Linetype[0]));
        // Requires _options to be non-null; after setOptions(null) this call throws a
        // NullPointerException.
        copy._options = (SymbolTable) _options.deepClone();
        Iterator<String> groupIterator = this._groups.getGroups().getKeys().iterator();
        try
        {
            while (groupIterator.hasNext())
            {
                String group = groupIterator.next();
                // Creates a group list in the copy only if it lacks one, then appends to whatever
                // list is stored there.
                if (!copy._groups.getGroups().containsKey(group))
                {
                    copy._groups.getGroups().addItem(group, new List());
                }

                Iterator entryIterator = ((List) this._groups.getGroups().get_Item(group)).iterator();
                try
                {
                    while (entryIterator.hasNext())
                    {
                        DictionaryEntry2 entry = (DictionaryEntry2) entryIterator.next();
                        // Each entry is rebuilt under the same name, so the copy's entries are
                        // separate objects, while the values inside are added as read, with no
                        // clone call.
                        DictionaryEntry2 newEntry = new DictionaryEntry2(entry.getName());
                        Iterator valueIterator = entry.getValues().iterator();
                        try
                        {
                            while (valueIterator.hasNext())
                            {
                                TypedValue value = (TypedValue) valueIterator.next();
                                newEntry.getValues().addItem(value);
                            }
                        }
                        finally
                        {
                            if (TypeHelper.canCast(valueIterator, IDisposable.class))
                            {
                                ((IDisposable) valueIterator).dispose();
                            }
                        }

                        ((List) copy._groups.getGroups().get_Item(group)).addItem(newEntry);
                    }
                }
                finally
                {
                    if (TypeHelper.canCast(entryIterator, IDisposable.class))
                    {
                        ((IDisposable) entryIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.canCast(groupIterator, IDisposable.class))
            {
                ((IDisposable) groupIterator).dispose();
            }
        }

        return copy;
    }

    /**
     * Maps each queried name to every Linetype with that name; a name with no matches is stored
     * with an empty list, so repeated misses skip the scan.
     */
    protected Dictionary < String, List < Linetype >> matchCache = new Dictionary < String, List < Linetype >> ();

    public final void addItems(Linetype[] values)
    {
        this.items.addRange(values);
        // Replaces the match cache and clears names because the list has changed; otherwise cached
        // lookups would not see the new items.
        this.matchCache = new Dictionary < String, List < Linetype >> ();
        this.names = null;
    }

    public Linetype findByName(String name)
    {
        // Returns null for a null name, and otherwise the first match in list order, or null if
        // there is none. Example: with items DASHED a, CENTER, DASHED b, asking for DASHED caches
        // [a, b] and returns a, while asking for HIDDEN caches an empty list and returns null.
        if (name == null)
        {
            return null;
        }

        // Locks the current cache object so that two callers do not scan and insert the same name
        // at once.
        synchronized (this.matchCache)
        {
            if (!this.matchCache.containsKey(name))
            {
                List<Linetype> matches = new List < Linetype > ();
                Iterator<Linetype> iterator = this.items.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Linetype entity = iterator.next();
                        // Names are compared with StringHelper.areEqual, while the cache is keyed
                        // by the exact string passed in.
                        if (StringHelper.areEqual(entity.getName(), name))
                        {
                            matches.addItem(entity);
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.canCast(iterator, IDisposable.class))
                    {
                        ((IDisposable) iterator).dispose();
                    }
                }

                matchCache.addItem(name, matches);
            }
        }

        return matchCache.get_Item(name).size() > 0 ? matchCache.get_Item(name).get_Item(0) : null;
    }


    /**
     * Gets the names.
     */
    public final synchronized List<String> getNames()
    {
        // Builds the list once, in item order and keeping duplicates; addItems sets names back to
        // null so the next call rebuilds it. The whole method is synchronized on this registry.
        if (this.names == null)
        {
            names = new List<String>();
            synchronized (names.getSyncRoot())
            {
                Iterator<Linetype> iterator = this.items.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Linetype style = iterator.next();
                        names.addItem(style.getName());
                    }
                }
                finally
                {
                    if (TypeHelper.canCast(iterator, IDisposable.class))
                    {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        return names;
    }

    private ItemGroupMap _groups;

    public final ItemGroupMap getGroups()
    {
        return _groups;
    }

    public final void setGroups(ItemGroupMap value)
    {
        _groups = value;
    }

    /**
     * The options.
     */
    private SymbolTable _options;

    public final SymbolTable getOptions()
    {
        return _options;
    }

    public final void setOptions(SymbolTable value)
    {
        _options = value;
    }

}
