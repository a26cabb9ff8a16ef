/*
 * Implements a growable list of objects backed by a java.util.List, adding .NET-style checked
 * members (get_Item, addItem, insertItem, removeAt, copyTo) on top of the AbstractList methods.
 * Every read and write ends in the items list. The checked members test the index themselves and
 * then call get, set, add or remove. The add and remove overrides, set_Item and sort raise the
 * modCount inherited from AbstractList, and the private enumerator compares against it to detect
 * changes made by other routes. An instance from adapter shares its list with the caller, so each
 * side sees the other's changes.
 */
package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * System.Collections.ArrayList: a list of objects whose size grows as needed. The items live in a
 * java.util.List; an adapter shares the list it wraps, so its changes show in that list.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ArrayList extends AbstractList implements IList {

    // Only the private constructor used by adapter stores an outside list; the public constructors
    // each make a fresh one.
    private final List<Object> items;

    public ArrayList() {
        this.items = new java.util.ArrayList<>();
    }

    public ArrayList(int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required");
        // Capacity only presizes the backing list; size starts at zero, and zero is accepted.
        this.items = new java.util.ArrayList<>(capacity);
    }

    /**
     * A list holding the items of the given collection, in its order.
     */
    public ArrayList(Iterable<?> c) {
        if (c == null)
            throw new ArgumentNullException("c", "Collection cannot be null");
        this.items = new java.util.ArrayList<>();
        // References are copied in iteration order, and null items are kept.
        for (Object item : c) {
            items.add(item);
        }
    }

    private ArrayList(List<Object> items) {
        this.items = items;
    }

    /**
     * An ArrayList over the given list: reads and writes go to that list.
     */
    public static ArrayList adapter(List<?> list) {
        if (list == null)
            throw new ArgumentNullException("list");
        // The cast changes no element; the caller's list becomes the backing store itself.
        return new ArrayList((List<Object>) list);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public Object set(int index, Object value) {
        // Unlike set_Item, this does not raise modCount, so an open enumerator keeps working after
        // it.
        return items.set(index, value);
    }

    @Override
    public void add(int index, Object value) {
        items.add(index, value);
        // addItem and insertItem both route through here, so this bump covers them too.
        modCount++;
    }

    @Override
    public Object remove(int index) {
        // removeItem, removeAt and the enumerator's remove all route through here.
        Object old = items.remove(index);
        modCount++;
        return old;
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public Object getSyncRoot() {
        return this;
    }

    public Object get_Item(int index) {
        // The check throws ArgumentOutOfRangeException before items.get could throw its own
        // IndexOutOfBoundsException.
        checkIndex(index, size());
        return items.get(index);
    }

    public void set_Item(int index, Object value) {
        checkIndex(index, size());
        items.set(index, value);
        modCount++;
    }

    /**
     * Appends the item and returns the index it got.
     */
    public int addItem(Object value) {
        add(size(), value);
        // Example: with 3 items the new one lands at index 3, and 3 is returned.
        return size() - 1;
    }

    public void insertItem(int index, Object value) {
        // An index equal to size is allowed and appends; with 3 items, indexes 0 to 3 are
        // accepted.
        if (index < 0 || index > size())
            throw new ArgumentOutOfRangeException("index", "Index must be within the bounds of the List.");
        add(index, value);
    }

    /**
     * Removes the first occurrence of the item, if any.
     */
    public void removeItem(Object value) {
        // AbstractList's indexOf matches by equals, with a null value matching a null item.
        int index = indexOf(value);
        if (index >= 0)
            remove(index);
    }

    public void removeAt(int index) {
        checkIndex(index, size());
        remove(index);
    }

    public void copyTo(Array2 array, int arrayIndex) {
        copyTo(0, array, arrayIndex, size());
    }

    public void copyTo(int index, Array2 array, int arrayIndex, int count) {
        if (array == null)
            throw new ArgumentNullException("array", "Array cannot be null");
        if (array.getRank() != 1)
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        if (index < 0 || arrayIndex < 0 || count < 0)
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : arrayIndex < 0 ? "arrayIndex" : "count",
                    "Non-negative number required");
        // The bounds are written as subtractions so no sum can overflow; size 5, index 3 and count
        // 3 give 2 < 3 and throw.
        if (size() - index < count || array.getLength() - arrayIndex < count)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        for (int i = 0; i < count; i++) {
            array.setValue(items.get(index + i), arrayIndex + i);
        }
    }

    /**
     * Sorts the items by their natural order (each item must be Comparable).
     */
    public void sort() {
        try {
            // Nulls sort before all other items. A non-Comparable item or two items of
            // incompatible types raise ClassCastException, which is rethrown below.
            items.sort((a, b) -> a == null ? (b == null ? 0 : -1) : b == null ? 1 : ((Comparable) a).compareTo(b));
        } catch (ClassCastException e) {
            throw new InvalidOperationException("Failed to compare two elements in the array.", e);
        }
        // Raised only after a successful sort, so open enumerators treat the reordering as a
        // change.
        modCount++;
    }

    /**
     * A new ArrayList with the same items (the items themselves are not copied).
     */
    public Object deepClone() {
        // The Iterable constructor gives the clone its own backing list, while the element objects
        // stay shared.
        return new ArrayList((Iterable<?>) items);
    }

    /**
     * The items in an array of the given element type (primitive types give their boxed arrays).
     */
    public Object[] toArray(RuntimeType type) {
        if (type == null)
            throw new ArgumentNullException("type");
        Class<?> c = box(type.getJavaClass());
        // The cast to Object[] holds because box never returns a primitive class.
        Object[] array = (Object[]) java.lang.reflect.Array.newInstance(c, size());
        for (int i = 0; i < array.length; i++) {
            // Class.cast throws ClassCastException for an item of another type; null items pass
            // through.
            array[i] = c.cast(items.get(i));
        }
        return array;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        // Array.get on a one-element primitive array returns a boxed default value, whose class is
        // the wrapper; int gives Integer.
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(c, 1), 0).getClass();
    }

    @Override
    public IEnumerator2 iterator() {
        return new ArrayListEnumerator();
    }

    public IEnumerator2 getEnumerator() {
        return iterator();
    }

    public Iterator javaIterator() {
        return iterator();
    }

    /**
     * Reference equality, as System.Collections.ArrayList (it does not compare the items).
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Identity hashing keeps hashCode consistent with the reference equality of equals.
        return System.identityHashCode(this);
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size)
            throw new ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
    }

    /**
     * Walks the list by index; a change to the list made other than through this enumerator ends it
     * with an InvalidOperationException, as in .NET.
     */
    private final class ArrayListEnumerator implements IEnumerator2<Object> {
        /**
         * Holds the position of the last returned item, and is -1 before the first.
         */
        private int index = -1;
        /**
         * Captures modCount at creation, so any later change from outside makes every call throw.
         */
        private int version = modCount;
        private boolean removed;

        @Override
        public boolean hasNext() {
            checkVersion();
            return index + 1 < size();
        }

        @Override
        public Object next() {
            checkVersion();
            if (index + 1 >= size())
                throw new NoSuchElementException();
            removed = false;
            // Clearing the flag allows one remove per returned item.
            return items.get(++index);
        }

        @Override
        public void reset() {
            checkVersion();
            index = -1;
        }

        @Override
        public void remove() {
            checkVersion();
            if (index < 0 || removed)
                throw new IllegalStateException();
            // Steps index back so that next returns the item that shifted into the freed slot.
            // After returning index 2 and removing it, index becomes 1, and next reads index 2
            // again.
            ArrayList.this.remove(index--);
            removed = true;
            // Resyncs with the modCount that its own remove raised, so this enumerator keeps
            // working.
            version = modCount;
        }

        private void checkVersion() {
            if (version != modCount)
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
        }
    }
}
