package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * A list of elements reached by index that grows as needed, with the members of the .NET generic
 * list. It is also a {@link java.util.List}, so it goes wherever Java code takes a list; but like
 * the .NET list it equals only itself.
 *
 * @param <T> The type of the elements in the list.
 */
public class List<T> extends AbstractList<T> implements IGenericList<T>, RandomAccess {
    private static final Object[] EMPTY = new Object[0];
    private static final int DEFAULT_CAPACITY = 4;

    private Object[] items;
    private int count;
    private Object syncRoot;

    public List() {
        this.items = EMPTY;
    }

    public List(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.items = capacity == 0 ? EMPTY : new Object[capacity];
    }

    /**
     * Creates a list holding the elements of the collection, in its order.
     */
    public List(Iterable<? extends T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        this.items = EMPTY;
        this.addRange(collection);
    }

    /**
     * Creates a list holding the elements of the array, in its order.
     */
    public List(T[] collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        this.items = collection.length == 0 ? EMPTY : Arrays.copyOf(collection, collection.length, Object[].class);
        this.count = collection.length;
    }

    /**
     * Returns a Java list with the elements of the list (a copy); null gives null.
     */
    public static <T> java.util.List<T> toJava(IGenericEnumerable<T> list) {
        if (list == null) {
            return null;
        }
        java.util.List<T> result = new ArrayList<T>();
        for (T item : list) {
            result.add(item);
        }
        return result;
    }

    /**
     * Same as {@link #toJava(IGenericEnumerable)}.
     */
    public static <T> java.util.List<T> toJavaList(IGenericEnumerable<T> list) {
        return toJava(list);
    }

    /**
     * Returns the list itself as a Java list (no copy: changes show through).
     */
    public static <T> java.util.List<T> asJavaList(List<T> list) {
        return list;
    }

    /**
     * Returns a new list with the elements of the Java list; null gives null.
     */
    public static <T> List<T> fromJava(java.util.List<? extends T> list) {
        return list == null ? null : new List<T>(list);
    }

    /**
     * Same as {@link #fromJava(java.util.List)}.
     */
    public static <T> List<T> fromJavaList(java.util.List<? extends T> list) {
        return fromJava(list);
    }

    // ---- capacity

    public int getCapacity() {
        return this.items.length;
    }

    /**
     * Sets the length of the backing array; it may not fall below the number of elements.
     */
    public void setCapacity(int value) {
        if (value < this.count) {
            throw new ArgumentOutOfRangeException("value");
        }
        if (value != this.items.length) {
            this.items = value == 0 ? EMPTY : Arrays.copyOf(this.items, value);
        }
    }

    /**
     * Sets the capacity to the number of elements when less than 90% of it is used.
     */
    public void trimExcess() {
        int threshold = (int) (this.items.length * 0.9);
        if (this.count < threshold) {
            this.setCapacity(this.count);
        }
    }

    private void ensureCapacity(int min) {
        if (this.items.length < min) {
            int newCapacity = this.items.length == 0 ? DEFAULT_CAPACITY : this.items.length * 2;
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE - 8;
            }
            if (newCapacity < min) {
                newCapacity = min;
            }
            this.setCapacity(newCapacity);
        }
    }

    // ---- IGenericList / IGenericCollection

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public boolean isSynchronized() {
        return false;
    }

    public Object getSyncRoot() {
        if (this.syncRoot == null) {
            this.syncRoot = new Object();
        }
        return this.syncRoot;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get_Item(int index) {
        if (index < 0 || index >= this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        return (T) this.items[index];
    }

    @Override
    public void set_Item(int index, T value) {
        if (index < 0 || index >= this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        this.items[index] = value;
        this.modCount++;
    }

    @Override
    public void addItem(T item) {
        if (this.count == this.items.length) {
            this.ensureCapacity(this.count + 1);
        }
        this.items[this.count++] = item;
        this.modCount++;
    }

    @Override
    public void insertItem(int index, T item) {
        if (index < 0 || index > this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (this.count == this.items.length) {
            this.ensureCapacity(this.count + 1);
        }
        if (index < this.count) {
            System.arraycopy(this.items, index, this.items, index + 1, this.count - index);
        }
        this.items[index] = item;
        this.count++;
        this.modCount++;
    }

    @Override
    public void removeAt(int index) {
        if (index < 0 || index >= this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        this.count--;
        if (index < this.count) {
            System.arraycopy(this.items, index + 1, this.items, index, this.count - index);
        }
        this.items[this.count] = null;
        this.modCount++;
    }

    /**
     * Index of the first item that match accepts, or -1 (List.FindIndex).
     */
    @SuppressWarnings("unchecked")
    public int findIndex(com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        if (match == null) {
            throw new ArgumentNullException("match");
        }
        for (int i = 0; i < this.count; i++) {
            if (match.invoke((T) this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first item from startIndex on that match accepts, or -1
     * (List.FindIndex(startIndex, match)); startIndex may equal the count.
     */
    @SuppressWarnings("unchecked")
    public int findIndex(int startIndex, com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        if (startIndex < 0 || startIndex > this.count) {
            throw new ArgumentOutOfRangeException("startIndex");
        }
        if (match == null) {
            throw new ArgumentNullException("match");
        }
        for (int i = startIndex; i < this.count; i++) {
            if (match.invoke((T) this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * First item that match accepts, or null (List.Find).
     */
    @SuppressWarnings("unchecked")
    public T find(com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        int index = this.findIndex(match);
        return index < 0 ? null : (T) this.items[index];
    }

    /**
     * Whether match accepts any item (List.Exists).
     */
    public boolean exists(com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        return this.findIndex(match) >= 0;
    }

    /**
     * Items that match accepts, in order (List.FindAll).
     */
    @SuppressWarnings("unchecked")
    public List<T> findAll(com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        if (match == null) {
            throw new ArgumentNullException("match");
        }
        List<T> result = new List<T>();
        for (int i = 0; i < this.count; i++) {
            if (match.invoke((T) this.items[i])) {
                result.addItem((T) this.items[i]);
            }
        }
        return result;
    }

    /**
     * Removes every item that match accepts; gives how many were removed (List.RemoveAll).
     */
    @SuppressWarnings("unchecked")
    public int removeAll(com.belvovio.editor.internal.c.a.e.system.Predicate<T> match) {
        if (match == null) {
            throw new ArgumentNullException("match");
        }
        int kept = 0;
        for (int i = 0; i < this.count; i++) {
            if (!match.invoke((T) this.items[i])) {
                this.items[kept++] = this.items[i];
            }
        }
        int removed = this.count - kept;
        if (removed > 0) {
            Arrays.fill(this.items, kept, this.count, null);
            this.count = kept;
            this.modCount++;
        }
        return removed;
    }

    /**
     * A new list holding each item turned by converter, in order (List.ConvertAll).
     */
    @SuppressWarnings("unchecked")
    public <TOutput> List<TOutput> convertAll(com.belvovio.editor.internal.c.a.ms.System.Converter<T, TOutput> converter) {
        if (converter == null) {
            throw new ArgumentNullException("converter");
        }
        List<TOutput> result = new List<TOutput>();
        for (int i = 0; i < this.count; i++) {
            result.addItem(converter.invoke((T) this.items[i]));
        }
        return result;
    }

    @Override
    public boolean removeItem(T item) {
        int index = this.indexOfItem(item);
        if (index >= 0) {
            this.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        if (this.count > 0) {
            Arrays.fill(this.items, 0, this.count, null);
            this.count = 0;
        }
        this.modCount++;
    }

    @Override
    public boolean containsItem(T item) {
        return this.indexOfItem(item) >= 0;
    }

    @Override
    public int indexOfItem(T item) {
        return this.indexOf(item, 0, this.count);
    }

    @Override
    public void copyToTArray(T[] array, int arrayIndex) {
        this.copyTo(0, array, arrayIndex, this.count);
    }

    @Override
    public Enumerator<T> iterator() {
        return new Enumerator<T>(this);
    }

    /**
     * Same as {@link #iterator()}.
     */
    public Enumerator<T> iteratorJava() {
        return this.iterator();
    }

    // ---- ranges

    /**
     * Adds the elements of the collection at the end, in its order.
     */
    public void addRange(Iterable<? extends T> collection) {
        this.insertRange(this.count, collection);
    }

    /**
     * Adds the elements of the array at the end, in its order.
     */
    public void addRange(T[] collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        this.insertRange(this.count, Arrays.asList(collection));
    }

    /**
     * Inserts the elements of the collection at the index, in its order.
     */
    public void insertRange(int index, Iterable<? extends T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        if (index < 0 || index > this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        // A snapshot first, so that a list inserted into itself gives its old elements once.
        Object[] added;
        if (collection instanceof java.util.Collection) {
            added = ((java.util.Collection<?>) collection).toArray();
        } else {
            ArrayList<T> buffer = new ArrayList<T>();
            for (T item : collection) {
                buffer.add(item);
            }
            added = buffer.toArray();
        }
        if (added.length == 0) {
            return;
        }
        this.ensureCapacity(this.count + added.length);
        if (index < this.count) {
            System.arraycopy(this.items, index, this.items, index + added.length, this.count - index);
        }
        System.arraycopy(added, 0, this.items, index, added.length);
        this.count += added.length;
        this.modCount++;
    }

    /**
     * Removes {@code count} elements starting at {@code index}.
     */
    @Override
    public void removeRange(int index, int count) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (count > 0) {
            this.count -= count;
            if (index < this.count) {
                System.arraycopy(this.items, index + count, this.items, index, this.count - index);
            }
            Arrays.fill(this.items, this.count, this.count + count, null);
            this.modCount++;
        }
    }

    /**
     * Returns a new list with {@code count} elements starting at {@code index} (a shallow copy).
     */
    @SuppressWarnings("unchecked")
    public List<T> getRange(int index, int count) {
        this.checkRange(index, count);
        List<T> result = new List<T>(count);
        System.arraycopy(this.items, index, result.items, 0, count);
        result.count = count;
        return result;
    }

    private void checkRange(int index, int count) {
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }
        if (this.count - index < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
    }

    // ---- searching

    @Override
    public int indexOf(Object item) {
        return this.indexOf(item, 0, this.count);
    }

    public int indexOf(T item, int index) {
        if (index < 0 || index > this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        return this.indexOf(item, index, this.count - index);
    }

    /**
     * Index of the first element equal to the item among {@code count} elements from
     * {@code index}, or -1.
     */
    public int indexOf(Object item, int index, int count) {
        if (index < 0 || index > this.count) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (count < 0 || index > this.count - count) {
            throw new ArgumentOutOfRangeException("count");
        }
        int end = index + count;
        for (int i = index; i < end; i++) {
            if (item == null ? this.items[i] == null : item.equals(this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object item) {
        for (int i = this.count - 1; i >= 0; i--) {
            if (item == null ? this.items[i] == null : item.equals(this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object item) {
        return this.indexOf(item) >= 0;
    }

    /**
     * Searches the sorted list for the item with the default order; gives its index, or the
     * bitwise complement of the index where it would go.
     */
    public int binarySearch(T item) {
        return this.binarySearch(0, this.count, item, null);
    }

    public int binarySearch(T item, Comparator<? super T> comparer) {
        return this.binarySearch(0, this.count, item, comparer);
    }

    @SuppressWarnings("unchecked")
    public int binarySearch(int index, int count, T item, Comparator<? super T> comparer) {
        this.checkRange(index, count);
        Comparator<? super T> c = comparer != null ? comparer : (Comparator<? super T>) defaultComparer();
        int lo = index;
        int hi = index + count - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int order = c.compare((T) this.items[mid], item);
            if (order == 0) {
                return mid;
            }
            if (order < 0) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    // ---- order

    /**
     * Sorts the elements by their natural order (null first).
     */
    public void sort() {
        this.sort((Comparator<? super T>) null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super T> comparer) {
        Comparator<Object> c = comparer != null ? (Comparator<Object>) comparer : defaultComparer();
        Arrays.sort(this.items, 0, this.count, c);
        this.modCount++;
    }

    @SuppressWarnings("unchecked")
    public void sort(int index, int count, Comparator<? super T> comparer) {
        this.checkRange(index, count);
        Comparator<Object> c = comparer != null ? (Comparator<Object>) comparer : defaultComparer();
        Arrays.sort(this.items, index, index + count, c);
        this.modCount++;
    }

    @SuppressWarnings("unchecked")
    private static Comparator<Object> defaultComparer() {
        return (x, y) -> {
            if (x == y) {
                return 0;
            }
            if (x == null) {
                return -1;
            }
            if (y == null) {
                return 1;
            }
            if (!(x instanceof Comparable)) {
                throw new InvalidOperationException("Failed to compare two elements in the array.");
            }
            return ((Comparable<Object>) x).compareTo(y);
        };
    }

    public void reverse() {
        this.reverse(0, this.count);
    }

    public void reverse(int index, int count) {
        this.checkRange(index, count);
        for (int i = index, j = index + count - 1; i < j; i++, j--) {
            Object t = this.items[i];
            this.items[i] = this.items[j];
            this.items[j] = t;
        }
        this.modCount++;
    }

    // ---- copying

    public void copyTo(T[] array) {
        this.copyTo(0, array, 0, this.count);
    }

    public void copyTo(T[] array, int arrayIndex) {
        this.copyTo(0, array, arrayIndex, this.count);
    }

    /**
     * Copies {@code count} elements from {@code index} into the array at {@code arrayIndex}.
     */
    public void copyTo(int index, T[] array, int arrayIndex, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.checkRange(index, count);
        if (arrayIndex < 0 || array.length - arrayIndex < count) {
            throw new ArgumentException("Destination array was not long enough.");
        }
        System.arraycopy(this.items, index, array, arrayIndex, count);
    }

    /**
     * Returns a read-only wrapper that reads through to this list.
     */
    public ReadOnlyCollection<T> asReadOnly() {
        return new ReadOnlyCollection<T>(this);
    }

    // ---- java.util.List

    @Override
    public T get(int index) {
        return this.get_Item(index);
    }

    @Override
    public T set(int index, T element) {
        T old = this.get_Item(index);
        this.set_Item(index, element);
        return old;
    }

    @Override
    public boolean add(T item) {
        this.addItem(item);
        return true;
    }

    @Override
    public void add(int index, T item) {
        this.insertItem(index, item);
    }

    @Override
    public T remove(int index) {
        T old = this.get_Item(index);
        this.removeAt(index);
        return old;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object item) {
        return this.removeItem((T) item);
    }

    @Override
    public Object[] toArray() {
        return Arrays.copyOf(this.items, this.count);
    }

    /**
     * A view of a part of the list; its changes go to this list.
     */
    @Override
    public java.util.List<T> subList(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > this.count || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex);
        }
        return new SubList<T>(this, fromIndex, toIndex - fromIndex);
    }

    /**
     * A .NET list equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    private static final class SubList<T> extends AbstractList<T> {
        private final List<T> root;
        private final int offset;
        private int size;

        SubList(List<T> root, int offset, int size) {
            this.root = root;
            this.offset = offset;
            this.size = size;
        }

        @Override
        public T get(int index) {
            java.util.Objects.checkIndex(index, this.size);
            return this.root.get_Item(this.offset + index);
        }

        @Override
        public T set(int index, T element) {
            java.util.Objects.checkIndex(index, this.size);
            return this.root.set(this.offset + index, element);
        }

        @Override
        public void add(int index, T element) {
            java.util.Objects.checkIndex(index, this.size + 1);
            this.root.insertItem(this.offset + index, element);
            this.size++;
        }

        @Override
        public T remove(int index) {
            java.util.Objects.checkIndex(index, this.size);
            T old = this.root.remove(this.offset + index);
            this.size--;
            return old;
        }

        @Override
        public int size() {
            return this.size;
        }
    }

    /**
     * Walks a list. A change of the list during the walk makes the next step throw
     * {@link InvalidOperationException}; {@link #remove()} drops the element last given and keeps
     * the walk going.
     *
     * @param <T> The type of the elements.
     */
    public static class Enumerator<T> implements IGenericEnumerator<T>, Iterator2<T> {
        private final List<T> list;
        private int index;
        private int lastReturned = -1;
        private int version;
        private T current;

        /**
         * An enumerator over no list, as a default value; subclasses that walk their own items
         * start from it.
         */
        public Enumerator() {
            this.list = null;
        }

        public Enumerator(List<T> list) {
            this.list = list;
            this.version = list.modCount;
        }

        private void checkVersion() {
            if (this.version != this.list.modCount) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            }
        }

        @Override
        public boolean hasNext() {
            this.checkVersion();
            return this.index < this.list.count;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            this.checkVersion();
            if (this.index >= this.list.count) {
                throw new NoSuchElementException();
            }
            this.lastReturned = this.index;
            this.current = (T) this.list.items[this.index++];
            return this.current;
        }

        /**
         * Moves to the next element; {@code false} past the end.
         */
        public boolean moveNext() {
            if (this.hasNext()) {
                this.next();
                return true;
            }
            this.current = null;
            return false;
        }

        /**
         * The element given last by {@link #next()} or {@link #moveNext()}.
         */
        public T getCurrent() {
            return this.current;
        }

        @Override
        public void remove() {
            if (this.lastReturned < 0) {
                throw new IllegalStateException();
            }
            this.checkVersion();
            this.list.removeAt(this.lastReturned);
            this.index = this.lastReturned;
            this.lastReturned = -1;
            this.version = this.list.modCount;
        }

        @Override
        public void reset() {
            this.checkVersion();
            this.index = 0;
            this.lastReturned = -1;
            this.current = null;
        }

        @Override
        public void dispose() {
        }
    }
}
