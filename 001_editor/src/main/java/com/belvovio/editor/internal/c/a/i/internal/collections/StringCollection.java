/*
 * A list of strings that hands each operation to one private ArrayList, giving index-based reads
 * and writes, inserts, removals and searches. The only extra logic is here: a null check in
 * addRange, a cast back to String on reads, and an early return in copyTo when the list is empty.
 * Plain String arrays are wrapped with ArrayHelper2 so they can be used as the collection and
 * array types that ArrayList expects.
 */
package com.belvovio.editor.internal.c.a.i.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class StringCollection implements ICollection2<String>, ICollection3<String> {
    public StringCollection() {
        items = new ArrayList();
    }

    public String getAt(int index) {
        // The cast holds because every method that adds or replaces elements takes String values.
        return (String)items.get(index);
    }

    public void setAt(int index, String value) {
        items.set(index, value);
    }

    @Override
    public int size() {
        return items.size();
    }

    public int add(String value) {
        return items.add(value);
    }

    public void addRange(String[] values) {
        // A null array is rejected before it reaches the wrapping call below.
        if (values == null)
            throw new ArgumentNullException("value");

        items.addRange((ICollection2)ArrayHelper2.wrap((Object)values));
    }

    public void clear() {
        items.clear();
    }

    public boolean contains(String value) {
        return items.contains(value);
    }

    public void copyTo(String[] array, int index) {
        // Wrapping the String array lets both copyTo overloads share the one path below, including
        // its empty-list shortcut.
        copyTo(ArrayHelper2.wrap((Object)array), index);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        // Nothing to copy from an empty list.
        if (items.size() == 0)
            return;

        items.copyTo(array, index);
    }

    public int indexOf(String value) {
        return items.indexOf(value);
    }

    public void insert(int index, String value) {
        items.insertItem(index, value);
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    public void remove(String value) {
        items.remove(value);
    }

    public void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public Object syncRoot() {
        // Callers who synchronize on syncRoot() lock this collection object itself.
        return this;
    }

    @Override
    public IEnumerator2 iterator() {
        return items.iterator();
    }

    /**
     * The only storage; it is created in the constructor and not reassigned afterwards.
     */
    private ArrayList items;
}
