/*
 * A string-to-string map whose keys are case-insensitive, built on one private Hashtable2. Each
 * method that takes a key rejects null, then lowercases the key with the invariant culture before
 * using the table. Because of this, "Name", "NAME" and "name" all refer to one entry. Values are
 * stored exactly as given, and enumeration, copying and the key and value views come straight from
 * the table.
 */
package com.belvovio.editor.internal.c.a.i.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class StringDictionary2 implements ICollection3 {
    public StringDictionary2() {
        table = new Hashtable2();
    }

    public int getCount() {
        return table.size();
    }

    public boolean isReadOnly() {
        return false;
    }

    public String get(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        // For example, get("Title") looks up "title", so it finds a value that was stored with
        // set("TITLE", v).
        return (String)table.lookup(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()));
    }

    public void set(String key, String value) {
        if (key == null)
            throw new ArgumentNullException("key");

        // Any capitalization of a key is folded to the same lowercased key, so set("Id", a)
        // followed by set("ID", b) targets one entry.
        table.set(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()), value);
    }

    public ICollection2 getKeys() {
        // The keys come back in their lowercased form, not as the caller first spelled them.
        return table.getKeys();
    }

    public ICollection2 getValues() {
        return table.getValues();
    }

    /**
     * The lock object is the table's own, so locking it also covers the table's operations.
     */
    public Object syncRoot() { return table.getSyncRoot(); }

    public void clear() {
        table.clear();
    }

    public boolean containsKey(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        return table.containsKey(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()));
    }

    public boolean containsValue(String value) {
        // Values are not case-folded, so a value matches only in the form it was stored.
        return table.containsValue(value);
    }

    public void copyTo(Array2 array, int index) {
        table.copyTo(array, index);
    }

    @Override
    public IEnumerator2 iterator() {
        return table.iterator();
    }

    public void remove(String key) {
        if (key == null)
            throw new ArgumentNullException("key");

        // Removal folds the key in the same way, so remove("ID") deletes the entry that was stored
        // as "id".
        table.removeKey(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()));
    }

    public void add(String key, String value) {
        if (key == null)
            throw new ArgumentNullException("key");

        // add folds the key like set does, but it stores through add3 instead of set.
        table.add3(StringHelper.toLower(key, CultureInfo2.getInvariantCulture()), value);
    }

    /**
     * Holds only lowercased keys, because every method that takes a key folds it before touching
     * the table.
     */
    private Hashtable2 table;
}
