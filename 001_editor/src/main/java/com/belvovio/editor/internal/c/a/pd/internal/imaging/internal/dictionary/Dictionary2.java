/*
 * Stores dictionary entries as two parallel lists, plain string keys and StringTag values, where
 * the key at index i belongs to the value at index i. Two short flags sit alongside them, built
 * through DxfValueFactory with codes 280 and 281 under "AcDbDictionary". Lookup is a linear scan
 * by key in tryGetValue, which getByKey wraps so that a missing key throws. removeByKey matches on
 * value text instead and deletes from both lists together. The class is abstract, so only
 * subclasses are instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/// <summary>
/// Dictionary represents a collection of associations between special Dictionary objects.
/// </summary>
public abstract class Dictionary2 extends CadObject {

    private final ShortProperty hardOwnerFlag;

    private final ShortProperty duplicateRecordFlag;
    private ObjectList<String> keys;
    private ObjectList<StringTag> values;


    public Dictionary2() {
        keys = new ObjectList<String>();
        values = new ObjectList<StringTag>();
        hardOwnerFlag = (ShortProperty) DxfValueFactory.create(280, this, "AcDbDictionary");
        duplicateRecordFlag = (ShortProperty) DxfValueFactory.create(281, this, "AcDbDictionary");
    }

    /**
     * Unwraps the stored property, so callers see and set only the short value while the property
     * object itself stays with this dictionary.
     */
    public final short getHardOwnerFlag() {
        return hardOwnerFlag.getValue();
    }

    public final void setHardOwnerFlag(short value) {
        hardOwnerFlag.setValue(value);
    }

    public final short getDuplicateRecordFlag() {
        return duplicateRecordFlag.getValue();
    }

    public final void setDuplicateRecordFlag(short value) {
        duplicateRecordFlag.setValue(value);
    }

    public final ObjectList<String> getKeys() {
        return keys;
    }

    public final void setKeys(ObjectList<String> value) {
        keys = value;
    }

    public final ObjectList<StringTag> getValues() {
        return values;
    }

    public final void setValues(ObjectList<StringTag> value) {
        values = value;
    }

    /// <summary>
    /// Gets the item with the specified key.
    /// </summary>
    /// <param name="key">The key.</param>
    /// <returns>Found value</returns>
    /// <exception cref="KeyNotFoundException">Thrown if key does not exist in the dictionary</exception>

    public final StringTag getByKey(String key) {
        // The one-element array acts as an out parameter that tryGetValue fills.
        StringTag[] tw = {null};
        if (tryGetValue(key, tw)) {
            return tw[0];
        }
        throw new KeyNotFoundException();
    }

    /// <summary>
    /// Tries to get the value by key.
    /// </summary>
    /// <param name="key">The key.</param>
    /// <param name="value">Holder whose first element receives the value.</param>
    /// <returns>true if item exists otherwize false</returns>
    public final boolean tryGetValue(String key, StringTag[] value) {
        // Null keys are rejected before the scan, and the holder is cleared first so it reads null
        // whenever false is returned. The first matching key wins, so with duplicate keys the
        // later entries are never returned. values must hold at least as many items as keys, or
        // get_Item fails.
        if (key == null) {
            throw new ArgumentNullException("Key cannot be null.");
        }

        value[0] = null;
        for (int i = 0; i < keys.size(); i++) {
            if (StringUtils.stringEquals(keys.get_Item(i), key)) {
                value[0] = values.get_Item(i);
                return true;
            }
        }

        return false;
    }

    /// <summary>
    /// Removes every entry whose value text equals the given string.
    /// </summary>
    /// <param name="key">The string to match against the values.</param>
    public final void removeByKey(String key) {
        // Matching indexes are collected before anything is removed, so the lists are not changed
        // while they are being scanned. Unlike tryGetValue, this method does not check the
        // argument for null and passes it straight to StringUtils.stringEquals.
        IntSet indexes = new IntSet();
        for (int i = 0; i < values.size(); i++) {
            if (StringUtils.stringEquals(values.get_Item(i).getValue(), key)) {
                indexes.add(i);
            }
        }

        {
            int index;
            IntSet.IntListIterator intListIterator = indexes.iterator();
            try {
                while (intListIterator.hasNext()) {
                    index = intListIterator.next();
                    keys.removeAt(index);
                    values.removeAt(index);
                }
            } finally {
                // The iterator is disposed in finally, and only when it implements Disposable, so
                // it is released even if a removeAt call throws.
                if (TypeHelper.isInstance(intListIterator, Disposable.class)) {
                    ((Disposable) intListIterator).dispose();
                }
            }
        }
    }
}
