/*
 * Keeps an ordered list of name/value string pairs and finds names by a linear scan, so each
 * lookup costs time in proportion to the entry count. Names are compared with StringUtils.matches
 * using mode 5. put updates the first matching entry in place instead of appending a duplicate, so
 * entries added only through put stay one per name. get throws ArgumentException for an unknown
 * name while remove ignores one, and iteration goes through getEnumerator, which iterator rewraps
 * as an Iterator2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.CollectionMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Represents NamedValueCollection.
 */
public class NamedValueCollection implements Iterable<NamedValue> {
    private final ObjectList<NamedValue> entries = new ObjectList<NamedValue>();

    public NamedValueCollection(Shape2 shape) {

    }

    public boolean contains(String name) {
        return indexOf(name) != -1;
    }

    /**
     * A matching entry keeps its position in the list and only its value is replaced; a new name
     * is appended at the end.
     */
    public void put(String name, String value) {
        int index = indexOf(name);
        if (index == -1) {
            NamedValue item = new NamedValue(name, value);
            entries.addItem(item);
        } else {
            NamedValue item = entries.get_Item(index);
            item.setValue(value);
        }
    }

    public String get(String name) {
        int index = indexOf(name);
        if (index == -1) {
            // Unlike remove, a missing name is an error here; call contains first to avoid the
            // exception.
            throw new ArgumentException(name);
        }

        NamedValue item = entries.get_Item(index);
        String result = item.getValue();
        return result;
    }

    /**
     * Same behaviour as put, including appending when the name is absent.
     */
    public void set(String name, String value) {
        put(name, value);
    }

    public void remove(String name) {
        int index = indexOf(name);
        // A name with no match is silently ignored.
        if (index != -1) {
            entries.removeAt(index);
        }
    }

    /**
     * Gets the number of entries.
     */
    public int getCount() {
        return entries.size();
    }

    @Override
    public Iterator2<NamedValue> iterator() {
        // The list's own enumerator is not an Iterator2; hand its steps on.
        final Enumerator<NamedValue> source = getEnumerator();
        return new Iterator2<NamedValue>() {
            public boolean hasNext() { return source.hasNext(); }
            public NamedValue next() { return source.next(); }
            public void reset() { source.reset(); }
            public void dispose() { source.dispose(); }
        };
    }

    @CollectionMarker
    public Enumerator<NamedValue> getEnumerator() {
        // The enumerator works over the entries list directly.
        final com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator<NamedValue> source = entries.iterator();
        return new Enumerator<NamedValue>() {
            public boolean hasNext() { return source.hasNext(); }
            public NamedValue next() { return source.next(); }
            public void reset() { source.reset(); }
            public void dispose() { source.dispose(); }
        };
    }

    /**
     * Returns the index of the first match, or -1 when none matches, which includes every lookup
     * on an empty collection.
     */
    private int indexOf(String name) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (StringUtils.matches(entries.get_Item(i).getName(), name, (short) 5)) {
                return i;
            }
        }

        return -1;
    }
}
