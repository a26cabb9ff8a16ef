/*
 * Holds a first-in, first-out sequence in a ring buffer. Enqueue writes at tail and dequeue reads
 * at head, and both indices wrap to 0 at the end of the array, while count tells a full ring from
 * an empty one. When the ring fills, setCapacity unwraps the live elements into a larger array
 * through copyTo, so head becomes 0 and tail becomes count. Each mutating method bumps version,
 * which the nested enumerator captures at creation and checks in hasNext and reset. Indexed reads
 * and the enumerator both map a logical position to a slot by adding head modulo the array length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.MethodMarker;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArrayTypeMismatchException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Arrays;

/** A circular array-backed queue. */
@MarkerAttribute
public class CircularQueue<T> implements ICollectionView<T>, IReadOnlyList<T> {
    /**
     * Backing ring; slots outside the live run of count elements starting at head are left null by
     * dequeue, clear and setCapacity, so removed items are not held.
     */
    private Object[] items;
    /**
     * Slot of the oldest element, the one peek and dequeue return.
     */
    private int head;
    /**
     * Slot the next enqueue writes to; after setCapacity it equals count, which can equal the
     * array length until the next enqueue grows the array.
     */
    private int tail;
    /**
     * Number of live elements, needed because head equal to tail can mean either an empty or a
     * full ring.
     */
    private int count;
    /**
     * Change counter bumped by clear, dequeue, enqueue and setCapacity, compared by enumerators to
     * detect modification.
     */
    private int version;
    private Object syncRoot;

    public CircularQueue() {
        items = new Object[0];
        syncRoot = this;
    }

    public CircularQueue(int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException2("capacity");

        // A capacity of 0 is allowed; the first enqueue then grows the array to 4.
        items = new Object[capacity];
        syncRoot = this;
    }

    public CircularQueue(IReadOnlyList<T> collection) {
        if (collection == null)
            throw new ArgumentNullException2("collection");

        // Only a PdfObjectList has its size read here to presize the array; any other list starts
        // with an empty array and grows through enqueue as items arrive.
        PdfObjectList<T> col2 = null;
        if (collection instanceof PdfObjectList<?>)
            col2 = (PdfObjectList<T>)collection;

        items = new Object[col2 != null ? col2.size() : 0];
        // Enqueuing in iteration order puts the list's first element at the head.
        for (T item : collection)
            enqueue(item);

        syncRoot = this;
    }

    public void clear() {
        // The whole array is cleared, not just a range, because live elements may wrap past the
        // end.
        ArrayUtil.clear(items, 0, items.length);
        count = 0;
        tail = 0;
        head = 0;
        version++;
    }

    public boolean contains(T item) {
        // A null item is matched by reference, since calling equals on it would throw; any other
        // item's equals is called with each element in turn, null ones included.
        if (item == null) {
            for (T currentItem : this) {
                if (currentItem == null)
                    return true;
            }
        }
        else {
            for (T currentItem : this) {
                if (item.equals(currentItem))
                    return true;
            }
        }

        return false;
    }

    @Override
    public void copyTo(Array2 array, int arrayIndex) {
        if (array == null)
            throw new ArgumentNullException2();
        // unsigned comparison: a negative index is rejected as well
        if ((arrayIndex & 0xFFFFFFFFL) > (array.getLength() & 0xFFFFFFFFL))
            throw new ArgumentOutOfRangeException2();
        // Rejects a target whose space from arrayIndex to its end cannot hold count elements; a
        // length 5 target at index 3 leaves room for only 2.
        if (array.getLength() - arrayIndex < count)
            throw new ArgumentException2();

        // An empty queue copies nothing, whatever head is.
        if (count == 0)
            return;

        try {
            // The run from head to the array end is copied first and any remainder wrapped to the
            // start of items right after it, so the target gets elements in queue order; with
            // length 4, head 3 and count 3, slot 3 is copied, then slots 0 and 1.
            int numToCopy = items.length - head;
            Array2.copyElements(Array2.wrap((Object)items), head,
                                array, arrayIndex, MathUtil.min(count, numToCopy));
            if (count > numToCopy)
                Array2.copyElements(Array2.wrap((Object)items), 0,
                                    array, arrayIndex + numToCopy,
                                    count - numToCopy);
        }
        catch (ArrayTypeMismatchException e) {
            // A target whose element type cannot hold the items is reported as an argument error
            // rather than a type mismatch.
            throw new ArgumentException2();
        }
    }

    public T dequeue() {
        // peek supplies both the empty-queue check and the value before the slot is cleared.
        T ret = peek();
        items[head] = null;
        if (++head == items.length)
            head = 0;
        count--;
        version++;
        return ret;
    }

    public T peek() {
        if (count == 0)
            throw new InvalidOperationException2();
        return (T)items[head];
    }

    /** The element index places after the head (0 is what peek returns). */
    public T get_Item(int index) {
        if (index < 0 || index >= count)
            throw new ArgumentOutOfRangeException2("index");
        // Example: length 4, head 3 and index 2 read slot (3 + 2) % 4 = 1.
        return (T)items[(head + index) % items.length];
    }

    public void enqueue(T item) {
        // Grows when the ring is full or tail sits past the last slot, to twice the larger of
        // count and tail but at least 4, so an empty queue gets 4 slots and a full one of 4 gets
        // 8.
        if (count == items.length || tail == items.length)
            setCapacity(MathUtil.max(MathUtil.max(count, tail) * 2, 4));
        items[tail] = item;
        if (++tail == items.length)
            tail = 0;
        count++;
        version++;
    }

    /**
     * Sizes the result like Collection.toArray: a too-short array is replaced by a new one of the
     * same runtime type and length count, while a long enough one is filled in place and, when
     * longer, gets null right after the copied elements.
     */
    public T[] toArray(T[] oldArr) {
        T[] newArr;
        if (oldArr.length < count) {
            newArr = (T[])Arrays.copyOf(items, count, oldArr.getClass());
        }
        else {
            newArr = oldArr;
            System.arraycopy(items, 0, newArr, 0, count);
            if (newArr.length > count)
                newArr[count] = null;
        }
        return newArr;
    }

    public void trimToSize() {
        // Shrinks only when under 90 percent full: with 10 slots, 8 elements shrink the array to
        // 8, while 9 leave it as is.
        if (count < items.length * 0.9)
            setCapacity(count);
    }

    private void setCapacity(int capacity) {
        // An unchanged size returns early, leaving head, tail and version untouched.
        if (capacity == items.length)
            // nothing to do
            return;

        // Neither caller asks for less than count: enqueue passes at least twice count and
        // trimToSize passes count itself.
        if (capacity < count)
            throw new InvalidOperationException2("shouldnt happen");

        Object[] newItems = new Object[capacity];
        // copyTo reads the old ring and lays the live elements out in order from slot 0, so it
        // must run before items is replaced, and it is why head is reset to 0 and tail to count.
        if (count > 0)
            copyTo(Array2.wrap((Object)newItems), 0);
        items = newItems;
        tail = count;
        head = 0;
        version++;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        // Each constructor sets this to the queue itself.
        return syncRoot;
    }

    @Override
    public CircularQueueEnumerator<T> iterator() {
        return new CircularQueueEnumerator<T>(this);
    }

    @MarkerAttribute
    public static class CircularQueueEnumerator<T> extends GenericWrapper implements Enumerator<T>, ElementIterator<T>, IDisposable {
        private static final int START = -2;
        private static final int END = -1;

        private CircularQueue<T> queue;
        private int index; // -2: not started, -1: ended
        /**
         * Queue version seen at creation, compared in hasNext and reset.
         */
        private int version;

        /**
         * Leaves queue null; copy uses it and fills every field through copyStateTo.
         */
        public CircularQueueEnumerator() {
        }

        CircularQueueEnumerator(CircularQueue<T> queue) {
            this.queue = queue;
            this.index = START;
            this.version = queue.version;
        }

        @Override
        public void dispose() {
            // Going back to START makes the next hasNext start again from the head.
            index = START;
        }

        @Override
        public boolean hasNext() {
            if (version != queue.version)
                throw new InvalidOperationException2();
            // On the first call index becomes count and the pre-decrement below makes it count - 1
            // for the first element; once index reaches END it stays there, so later calls return
            // false without decrementing.
            if (index == START)
                index = queue.count; // start
            // With count 3, successive calls leave index at 2, 1, 0 returning true, then -1
            // returning false; an empty queue goes from 0 straight to -1.
            return index != END && --index != END;
        }

        @Override
        public T next() {
            // Rejects a read before the first hasNext, which leaves START, or after the end, which
            // leaves END.
            if (index < 0)
                throw new InvalidOperationException2();
            // The logical position is count - 1 - index; with count 3, head 2 and length 4, index
            // 2, 1 and 0 map to slots 2, 3 and 0.
            return (T)queue.items[(queue.count - 1 - index + queue.head) % queue.items.length];
        }

        @Override
        @MethodMarker
        public void reset() {
            if (version != queue.version)
                throw new InvalidOperationException2();
            index = START;
        }

        @Override
        public void remove() {
            throw new NotSupportedException2();
        }

        /**
         * 
         * Copy the state of this object to the target object.
         *
         * @param target The target object.
         */
        public void copyStateTo(CircularQueueEnumerator target) {
            // The copy shares the same queue, so both read live data and are invalidated by the
            // same changes.
            target.queue = this.queue;
            target.index = this.index;
            target.version = this.version;
        }

        /**
         * 
         * Obtains a copy of this object.
         *
         * @return A copy of this object.
         */
        public CircularQueueEnumerator copy() {
            CircularQueueEnumerator target = new CircularQueueEnumerator();
            copyStateTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsState(CircularQueueEnumerator other) {
            // Equal when the queues match through valuesEqual and both enumerators sit at the same
            // index with the same captured version.
            return (RuntimeTypes.valuesEqual(other.queue, this.queue)
                    && other.index == this.index
                    && other.version == this.version);
        }

        /**
         * 
         * Determines whether the specified object is equal to this object.
         *
         * @param other The object to be compared with this instance.
         * @return {@code true} if the specified object is equal to this instance; otherwise, {@code false}.
         */
        @Override
        public boolean equals(Object other) {
            assert other != null;
            if (RuntimeTypes.referenceEquals(null, other))
                return false;
            if (RuntimeTypes.referenceEquals(this, other))
                return true;
            if (!(other instanceof CircularQueueEnumerator))
                return false;
            return equalsState((CircularQueueEnumerator)other);
        }

        /**
         * 
         * Determines whether two object instances are equal.
         *
         * @param obj1 The first object to compare.
         * @param obj2 The second object to compare.
         * @return {@code true} if the specified objects are equal; otherwise, {@code false}.
         */
        public static boolean areEqual(CircularQueueEnumerator obj1, CircularQueueEnumerator obj2) {
            // Calls equals on obj1, so obj1 must not be null.
            return obj1.equals(obj2);
        }

        /**
         * 
         * Returns a hash code for this object.
         *
         * @return A 32-bit signed hash code calculated from all the object's fields.
         */
        @Override
        public int hashCode() {
            int res = 0;
            // Combines the same three fields equalsState compares, with the usual multiply-by-31
            // scheme.
            res = 31 * res + (queue != null ? queue.hashCode() : 0);
            res = 31 * res + index;
            res = 31 * res + version;
            return res;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            // The cast throws ClassCastException when target is not an enumerator of this type.
            copyStateTo((CircularQueueEnumerator)target);
        }
    }
}
