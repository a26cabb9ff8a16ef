/*
 * Keeps a last-in, first-out stack in an array whose bottom is slot 0 and whose top is slot count
 * - 1. The array stays null until the first push or a sizing constructor, so members reading items
 * check for null first. Each mutating method bumps version, which the nested enumerator captures
 * and checks in hasNext and reset. Enumeration and the Array2 copyTo both present elements top
 * first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArrayTypeMismatchException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Arrays;

/** A dynamically sized stack that enumerates in reverse order. */
@MarkerAttribute
public class ObjectStack<T> implements ICollectionView<T> {
    /**
     * Size of the first array push allocates, and the size a push onto an empty zero-length array
     * grows to.
     */
    private static final int DEFAULT_CAPACITY = 16;

    /**
     * Slots from count upward are left null by pop and clear, and by the padding of Arrays.copyOf
     * when push grows the array.
     */
    private Object[] items;
    private int count;
    /**
     * Change counter bumped by push, pop, clear and trimToSize.
     */
    private int version;

    /**
     * Leaves items null; push allocates it on demand.
     */
    public ObjectStack() {
    }

    public ObjectStack(int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException2("capacity");

        // A capacity of 0 is allowed; the first push then grows the array to DEFAULT_CAPACITY.
        items = new Object[capacity];
    }

    public ObjectStack(Iterable<T> collection) {
        if (collection == null)
            throw new ArgumentNullException2("collection");

        // Pushing in iteration order leaves the collection's last element on top.
        for (T item : collection)
            push(item);
    }

    public ObjectStack(PdfObjectList<T> collection){

        if (collection == null)
            throw new ArgumentNullException2("collection");
        if(collection != null){
           // Sizes the array exactly to the list, so the next push doubles it, and asks the list
           // to copy its elements in starting at slot 0.
           count = collection.size();
           items = new Object[count];
           collection.copyToTArray((T[]) items, 0);
        }
    }

    public void clear() {
        // Guards the default-constructed case where no array exists yet.
        if (items != null)
            ArrayUtil.clear(items, 0, items.length);
        count = 0;
        version++;
    }

    public boolean contains(T item) {
        // Searches only the live range from 0 to count, so cleared slots above the top are never
        // matched; with no array the result is false.
        return (items != null) && (ArrayUtil.indexOf(items, item, 0, count) != -1);
    }

    public void copyTo(T[] array, int arrayIndex) {
        if (array == null)
            throw new ArgumentNullException2("array");
        if (arrayIndex < 0)
            throw new ArgumentOutOfRangeException2("idx");
        if (arrayIndex >= array.length)
            throw new ArgumentOutOfRangeException2("idx");
        if (count-arrayIndex > array.length)
            throw new ArgumentException2("idx");

        if (items != null) {
            Array2.copyElements(Array2.wrap((Object)items), 0,
                                Array2.wrap((Object)array), arrayIndex, count);
            ArrayUtil.validateRange(array, arrayIndex, count);
        }
    }

    public T peek() {
        if (count==0)
            throw new InvalidOperationException2();

        // The top element lives in the last live slot.
        return (T)items[count-1];
    }

    public T pop() {
        if (count == 0)
            throw new InvalidOperationException2();

        // version changes before the element is read, so open enumerators fail on their next
        // check.
        version++;
        T t = (T) items[--count];
        // Clears the vacated slot so the stack no longer references the popped item.
        items[count] = null;
        return t;
    }

    public void push(T item) {
        // Grows when no array exists or it is full: an empty stack gets 16 slots and a full one
        // doubles, so 16 becomes 32.
        if (items == null || count == items.length) {
            if(items == null)
                items = new Object[DEFAULT_CAPACITY];

            items = Arrays.copyOf(items, (count == 0) ? DEFAULT_CAPACITY : 2*count);
        }
        version++;
        items[count++] = item;
    }

    public<T> T[] toArray(T[] oldArr) {
        // A long enough array is filled in place through the reversing Array2 copyTo, so it
        // receives the top first; a shorter one is replaced by a new array of the same component
        // type sized to count.
        if (oldArr.length >= count) {
            copyTo(Array2.wrap((Object)oldArr), 0);
            return oldArr;
        }

        Array2 resultArray = Array2.createOneDim(
            TypeHelper.getType(oldArr.getClass().getComponentType()
        ), count);
        copyTo(resultArray, 0);
        return (T[])(Object[])Array2.getDataOf(resultArray);
    }

    public void trimToSize() {
        // Shrinks to count only below 90 percent use, so 20 slots with 17 items shrink to 17 while
        // 18 items keep 20; version is bumped in both cases.
        if (items != null && count < items.length * 0.9)
            items = Arrays.copyOf(items, count);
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
        // The stack itself serves as the lock object.
        return this;
    }

    @Override
    public void copyTo(Array2 array, int arrayIndex) {
        try {
            if (array == null)
                throw new ArgumentNullException2();

            // With no array nothing is copied, and the index checks are skipped too.
            if (items != null) {
                if (arrayIndex < 0)
                    throw new ArgumentOutOfRangeException2("idx");
                if (arrayIndex >= count)
                    throw new ArgumentOutOfRangeException2("idx");
                if (count-arrayIndex > array.getLength())
                    throw new ArgumentException2("idx");

                // Copies bottom to top and then reverses that range of the target, so the top
                // lands at arrayIndex; items A, B, C with C on top end up as C, B, A.
                Array2.copyElements(Array2.wrap((Object)items), 0,
                                    array, arrayIndex, count);
                Array2.reverseRange(array, arrayIndex, count);
            }
        }
        catch (ArrayTypeMismatchException e) {
            // A target whose element type cannot hold the items is reported as an argument error
            // rather than a type mismatch.
            throw new ArgumentException2();
        }
    }

    @Override
    public ObjectStackEnumerator<T> iterator() {
        return new ObjectStackEnumerator<T>(this);
    }

    @MarkerAttribute
    public static class ObjectStackEnumerator<T> extends GenericWrapper implements Enumerator<T>, ElementIterator<T>, IDisposable {
        private static final int START = -2;
        private static final int END = -1;

        private ObjectStack<T> stack;
        private int index; // -2: not started, -1: ended
        private int version;

        public ObjectStackEnumerator() {

        }

        ObjectStackEnumerator(ObjectStack<T> stack) {
            this.stack = stack;
            this.index = START;
            this.version = stack.version;
        }

        @Override
        public void dispose() {
            // Unlike reset, setting END makes every later hasNext return false until reset is
            // called.
            index = END;
        }

        @Override
        public boolean hasNext() {
            // A push, pop, clear or trimToSize since creation is reported here.
            if (version != stack.version)
                throw new IllegalStateException();
            // The first call sets index to count and the pre-decrement makes it the top slot; with
            // count 3 successive calls visit slots 2, 1 and 0 and then return false, and an empty
            // stack returns false at once.
            if (index == START)
                index = stack.count; // start

            return index != END && --index != END;
        }

        @Override
        public T next() {
            // Rejects a read before the first hasNext or after the end, where index is START or
            // END.
            if (index < 0)
                throw new InvalidOperationException2();

            // Reads the slot with no version check, relying on the check hasNext made.
            return (T)stack.items[index];
        }

        @Override
        public void reset() {
            if (version != stack.version)
                throw new IllegalStateException();

            // Going back to START makes the next hasNext start again from the top.
            index = START;
        }

        @Override
        public void remove() {
            throw new NotSupportedException3();
        }

        /**
         * 
         * Copy the state of this object to the target object.
         *
         * @param target The target object.
         */
        public void copyStateTo(ObjectStackEnumerator target) {
            // The copy shares the same stack, so both read live data and are invalidated by the
            // same changes.
            target.stack = this.stack;
            target.index = this.index;
            target.version = this.version;
        }

        /**
         * 
         * Obtains a copy of this object.
         *
         * @return A copy of this object.
         */
        public ObjectStackEnumerator copy() {
            ObjectStackEnumerator target = new ObjectStackEnumerator();
            copyStateTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsState(ObjectStackEnumerator other) {
            // Equal when the stacks match through valuesEqual and both enumerators sit at the same
            // index with the same captured version.
            return (RuntimeTypes.valuesEqual(other.stack, this.stack)
                    && other.index == this.index
                    && other.version == this.version );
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
            if (!(other instanceof ObjectStackEnumerator))
                return false;
            return equalsState((ObjectStackEnumerator) other);
        }

        /**
         * 
         * Determines whether two object instances are equal.
         *
         * @param obj1 The first object to compare.
         * @param obj2 The second object to compare.
         * @return {@code true} if the specified objects are equal; otherwise, {@code false}.
         */
        public static boolean areEqual(ObjectStackEnumerator obj1, ObjectStackEnumerator obj2) {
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
            res = 31 * res + (stack != null ? stack.hashCode() : 0);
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
            copyStateTo((ObjectStackEnumerator)target);
        }
    }
}
