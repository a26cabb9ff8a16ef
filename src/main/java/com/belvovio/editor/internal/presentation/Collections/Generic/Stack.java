package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * A last-in-first-out collection with the members of the .NET generic stack. It enumerates from
 * the top down, and {@link #toArray()} gives the top element first.
 *
 * @param <T> The type of the elements.
 */
public class Stack<T> implements IGenericEnumerable<T> {
    private Object[] items;
    private int count;
    private int version;

    public Stack() {
        this.items = new Object[0];
    }

    public Stack(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.items = new Object[capacity];
    }

    /**
     * Creates a stack with the elements of the collection pushed in its order (the last on top).
     */
    public Stack(Iterable<? extends T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        this.items = new Object[0];
        for (T item : collection) {
            this.push(item);
        }
    }

    public int size() {
        return this.count;
    }

    public void push(T item) {
        if (this.count == this.items.length) {
            this.items = Arrays.copyOf(this.items, this.items.length == 0 ? 4 : this.items.length * 2);
        }
        this.items[this.count++] = item;
        this.version++;
    }

    /**
     * Removes and returns the top element; an empty stack throws.
     */
    @SuppressWarnings("unchecked")
    public T pop() {
        if (this.count == 0) {
            throw new InvalidOperationException("Stack empty.");
        }
        T item = (T) this.items[--this.count];
        this.items[this.count] = null;
        this.version++;
        return item;
    }

    /**
     * Returns the top element without removing it; an empty stack throws.
     */
    @SuppressWarnings("unchecked")
    public T peek() {
        if (this.count == 0) {
            throw new InvalidOperationException("Stack empty.");
        }
        return (T) this.items[this.count - 1];
    }

    public void clear() {
        Arrays.fill(this.items, 0, this.count, null);
        this.count = 0;
        this.version++;
    }

    public boolean contains(T item) {
        for (int i = this.count - 1; i >= 0; i--) {
            if (item == null ? this.items[i] == null : item.equals(this.items[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as {@link #contains(Object)}.
     */
    public boolean containsItem(T item) {
        return this.contains(item);
    }

    /**
     * The elements from the top down.
     */
    public Object[] toArray() {
        Object[] result = new Object[this.count];
        for (int i = 0; i < this.count; i++) {
            result[i] = this.items[this.count - 1 - i];
        }
        return result;
    }

    /**
     * Copies the elements from the top down into the array at the index.
     */
    public void copyTo(T[] array, int arrayIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (arrayIndex < 0 || arrayIndex > array.length) {
            throw new ArgumentOutOfRangeException("arrayIndex");
        }
        if (array.length - arrayIndex < this.count) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException("Destination array was not long enough.");
        }
        System.arraycopy(this.toArray(), 0, array, arrayIndex, this.count);
    }

    @Override
    public Enumerator<T> iterator() {
        return new Enumerator<T>(this);
    }

    /**
     * Walks a stack from the top down; a change of the stack during the walk throws.
     */
    public static final class Enumerator<T> implements IGenericEnumerator<T> {
        private final Stack<T> stack;
        private final int version;
        private int index;

        Enumerator(Stack<T> stack) {
            this.stack = stack;
            this.version = stack.version;
            this.index = stack.count;
        }

        private void checkVersion() {
            if (this.version != this.stack.version) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            }
        }

        @Override
        public boolean hasNext() {
            this.checkVersion();
            return this.index > 0;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            return (T) this.stack.items[--this.index];
        }

        @Override
        public void reset() {
            this.checkVersion();
            this.index = this.stack.count;
        }

        @Override
        public void dispose() {
        }
    }
}
