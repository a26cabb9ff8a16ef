/*
 * Keeps objects in a backing ArrayList and offers index-checked access, insertion, removal,
 * sorting, copying into an Array2, and iteration. Every method that changes the list increments
 * version. Each ListIterator records version when it is created and throws
 * InvalidOperationException2 from hasNext, next or reset once the two differ. Bad indexes raise
 * ArgumentOutOfRangeException2 before the backing list is touched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * System.Collections.ArrayList: a list of objects whose size grows as needed. add returns the
 * index the item got; a change made while an iterator walks the list ends that iterator.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ListBuilder<T> implements ICollectionView<T>, ICloneable2 {

    // Holds Object, not T, so setValue can store anything; T is only cast on read, and a wrong
    // type surfaces as a ClassCastException at the caller.
    private final List<Object> items;
    // Only ever compared for equality by iterators, so its absolute value carries no meaning.
    private int version;

    public ListBuilder() {
        this.items = new ArrayList<>();
    }

    public ListBuilder(int capacity) {
        // A negative capacity is rejected here with ArgumentOutOfRangeException2, not with
        // ArrayList's IllegalArgumentException.
        if (capacity < 0)
            throw new ArgumentOutOfRangeException2("capacity", "Non-negative number required.");
        this.items = new ArrayList<>(capacity);
    }

    /**
     * A list holding the items of the given collection, in its order.
     */
    public ListBuilder(ICollectionView c) {
        if (c == null)
            throw new ArgumentNullException2("c");
        // The size is used only to presize the list; the items themselves are read through c's
        // iterator, in its order.
        this.items = new ArrayList<>(c.size());
        for (Object item : c)
            this.items.add(item);
    }

    /**
     * A java.util.List holding the items of the list (a copy).
     */
    public static List<Object> toList(ListBuilder list) {
        // Because this is a copy, changes to the returned list never reach the builder and never
        // increment version.
        return new ArrayList<>(list.items);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        // Returning this means that callers locking on the sync root lock the list object itself.
        return this;
    }

    public T get(int index) {
        // Turns an out-of-range index into ArgumentOutOfRangeException2 instead of the backing
        // list's IndexOutOfBoundsException.
        checkIndex(index);
        return (T) items.get(index);
    }

    public T getItem(int index) {
        return get(index);
    }

    public Object getValue(int index) {
        return get(index);
    }

    public void set(int index, T value) {
        checkIndex(index);
        items.set(index, value);
        // Replacing an element also counts as a change, so it ends any iterator that is running.
        version++;
    }

    public void setValue(int index, Object value) {
        set(index, (T) value);
    }

    /**
     * Appends the item and returns the index it got.
     */
    public int add(T value) {
        items.add(value);
        version++;
        // The new item is last, so its index is size minus one: the first add on an empty list
        // returns 0, the next returns 1.
        return items.size() - 1;
    }

    public int addItem(T value) {
        return add(value);
    }

    public void append(T value) {
        add(value);
    }

    /**
     * Appends the items of the collection in its order; the list itself may be given (its items
     * are then added once more).
     */
    public void addRange(ICollectionView c) {
        insertRange(items.size(), c);
    }

    public void addAll(ICollectionView c) {
        addRange(c);
    }

    public void insertRange(int index, ICollectionView c) {
        if (c == null)
            throw new ArgumentNullException2("c");
        // Here index may equal size, meaning append, unlike checkIndex, which demands less than
        // size.
        if (index < 0 || index > items.size())
            throw new ArgumentOutOfRangeException2("index", "Index must be within the bounds of the List.");
        // c is read fully into added before items changes. If c is this list, its iterator
        // finishes before the version moves, so [a,b].addRange(itself) gives [a,b,a,b] instead of
        // throwing.
        List<Object> added = new ArrayList<>(c.size());
        for (Object item : c)
            added.add(item);
        items.addAll(index, added);
        version++;
    }

    public void insert(int index, T value) {
        if (index < 0 || index > items.size())
            throw new ArgumentOutOfRangeException2("index", "Index must be within the bounds of the List.");
        items.add(index, value);
        version++;
    }

    /**
     * Removes the first occurrence of the item, if any.
     */
    public void remove(Object value) {
        // Matching uses equals through indexOf. When the value is absent, nothing is removed and
        // version stays the same, so iterators keep working.
        int index = indexOf(value);
        if (index >= 0)
            removeAt(index);
    }

    public void removeAt(int index) {
        checkIndex(index);
        items.remove(index);
        version++;
    }

    public void clear() {
        items.clear();
        version++;
    }

    public boolean contains(Object value) {
        return items.contains(value);
    }

    public int indexOf(Object value) {
        // Returns -1 when there is no match; a null value matches a stored null.
        return items.indexOf(value);
    }

    public void sort(Comparator comparer) {
        // A null comparer makes List.sort use natural ordering, so the items must then be
        // Comparable. version increases even when the order does not change.
        items.sort(comparer);
        version++;
    }

    public void copyTo(Array2 array) {
        copyTo(array, 0);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null)
            throw new ArgumentNullException2("array");
        if (index < 0)
            throw new ArgumentOutOfRangeException2("index", "Non-negative number required.");
        // Item i goes to position index + i; for example, three items copied at index 2 fill
        // positions 2, 3 and 4.
        for (int i = 0; i < items.size(); i++)
            array.setValue(items.get(i), index + i);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    /**
     * The items in a new array of the given element type.
     */
    public Array2 toArray(RuntimeType type) {
        if (type == null)
            throw new ArgumentNullException2("type");
        // The array is sized to exactly the item count, so the copy from 0 fills it.
        Array2 array = Array2.createOneDim(type, items.size());
        copyTo(array, 0);
        return array;
    }

    /**
     * A new list with the same items (the items themselves are not copied).
     */
    public Object copy() {
        // The clone shares the item references and starts with its own version at 0, so iterators
        // over either list are unaffected by the other.
        ListBuilder<T> clone = new ListBuilder<>(items.size());
        clone.items.addAll(items);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copy();
    }

    @Override
    public ElementIterator<T> iterator() {
        // Each call makes an independent iterator that records the version at this moment.
        return new ListIterator();
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= items.size())
            throw new ArgumentOutOfRangeException2("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
    }

    private final class ListIterator implements ElementIterator<T> {
        /**
         * The initializer runs when the iterator is built, fixing the version it tolerates.
         */
        private final int expected = version;
        /**
         * -1 means before the first item; next pre-increments, so its first call reads index 0.
         */
        private int index = -1;

        @Override
        public boolean hasNext() {
            checkVersion();
            return index + 1 < items.size();
        }

        @Override
        public T next() {
            checkVersion();
            // Stepping past the last item throws NoSuchElementException rather than returning
            // null.
            if (index + 1 >= items.size())
                throw new NoSuchElementException();
            return (T) items.get(++index);
        }

        @Override
        public void reset() {
            checkVersion();
            // Rewinds to before the first item, but only while the list is unchanged.
            index = -1;
        }

        private void checkVersion() {
            // Compares against the enclosing list's current version, so any change made through
            // any method is seen.
            if (expected != version)
                throw new InvalidOperationException2("Collection was modified; enumeration operation may not execute.");
        }
    }
}
