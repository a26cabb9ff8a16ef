/*
 * Maps string keys to string values without regard to case, by lowering every key with the
 * invariant culture before it reaches the backing Hashtable2. Lookup, store, add and containment
 * all apply the same lowering, so "Path" and "PATH" reach one entry. A null key raises
 * ArgumentNullException before the table is touched. Count, keys, clear and enumeration go
 * straight to the table.
 */
package com.belvovio.editor.internal.c.a.e.system.collections.specialized;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

/**
 * Corresponds to .NET System.Collections.Specialized.StringDictionary
 *
 */
public class StringDictionary implements ICollection3 {

    // internal object
    private Hashtable2 table;

    public StringDictionary() {
        this.table = new Hashtable2();
    }
    

    public String get_Item(String key) {
        if (key != null) {
            // This lowering must match the one used on store: a key saved as "Path" is found by
            // "PATH" because both become "path".
            return (String)this.table.lookup(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()));
        }
        throw new ArgumentNullException("key");
    }
    
    public void set_Item(String key,  String value) {
        if (key != null) {
            this.table.set (StringHelper.toLower(key, CultureInfo2.getInvariantCulture()), value);
        } else {
            throw new ArgumentNullException("key");
        }
    }
    
    public void add(String key, String value) {
        if (key != null) {
            // Calls add3 rather than the set used by set_Item, so adding and assigning go through
            // different table methods.
            this.table.add3 (StringHelper.toLower(key, CultureInfo2.getInvariantCulture()), value);
        } else {
            throw new ArgumentNullException("key");
        }
    }

    public int getCount()
    {
        return this.table.size();
    }
    /** The keys as stored, that is lowered with the invariant culture. */
    public ICollection2 getKeys()
    {
        return this.table.getKeys();
    }
    public void clear ()
    {
        this.table.clear ();
    }

    public boolean containsKey (String key)
    {
        if (key != null) {
            return this.table.containsKey(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()));
        } else {
            throw new ArgumentNullException("key");
        }
    }
    
    /**
     * Enumerates the table's own entries, whose keys are the lowered forms.
     */
    public IEnumerator2 getEnumerator ()
    {
        return this.table.iterator ();
    }

    @Override
    public IEnumerator2 iterator() {
        return getEnumerator();
    }

}
