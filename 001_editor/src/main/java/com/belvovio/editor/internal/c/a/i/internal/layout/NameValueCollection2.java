/*
 * Keeps an ordered list of name/value pairs and finds a name by a linear scan that compares with
 * StringHelper.equals in mode 5. setValue and putValue change an existing pair in place or append
 * a new one, so under that comparison a name is never stored twice. Iteration follows insertion
 * order.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NameValueCollection2 implements IGenericEnumerable<NameValuePair> {
    private final List<NameValuePair> entries = new List<NameValuePair>();

    @SuppressWarnings("UnusedParameters")
    public NameValueCollection2(VisualElement owner) {
    }

    private NameValueCollection2() {
    }

    public boolean containsKey(String key) {
        int index = indexOf(key);
        return index != -1;
    }

    public void setValue(String key, String value) {
        int index = indexOf(key);
        if (index == -1) {
            NameValuePair entry = new NameValuePair(key, value);
            entries.addItem(entry);
        } else
            entries.get_Item(index).setValue(value);
    }

    /**
     * Throws ArgumentException carrying the key when no pair matches, so call containsKey first
     * when the name may be absent.
     */
    public String getValue(String key) {
        int index = indexOf(key);
        if (index == -1)
            throw new ArgumentException(key);
        return entries.get_Item(index).getValue();
    }

    public void putValue(String key, String value) {
        setValue(key, value);
    }

    /**
     * Removing a name that is not present does nothing.
     */
    public void remove(String key) {
        int index = indexOf(key);
        if (index != -1)
            entries.removeAt(index);
    }

    public int size() {
        return this.entries.size();
    }

    @Override
    public IGenericEnumerator<NameValuePair> iterator() {
        return this.entries.iterator();
    }

    /**
     * Returns the first matching position or -1. The cost grows linearly with the number of pairs.
     */
    private int indexOf(String key) {
        int count = size();
        for (int i = 0; i < count; ++i) {
            String existingKey = this.entries.get_Item(i).getName();
            if (StringHelper.equals(existingKey, key, (short) 5))
                return i;
        }
        return -1;
    }
}
