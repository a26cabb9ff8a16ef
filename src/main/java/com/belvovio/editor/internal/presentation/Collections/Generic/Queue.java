package com.belvovio.editor.internal.presentation.Collections.Generic;

import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import java.util.NoSuchElementException;

/**
 * A first-in-first-out collection with the members of the .NET generic queue, on a circular
 * array. It enumerates from the head (the next to dequeue) to the tail.
 *
 * @param <T> The type of the elements.
 */
public class Queue<T> implements IGenericEnumerable<T> {
    private Object[] items;
    private int head;
    private int count;
    private int version;

    public Queue() {
        this.items = new Object[0];
    }

    public Queue(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        this.items = new Object[capacity];
    }

    /**
     * Creates a queue with the elements of the collection enqueued in its order.
     */
    public Queue(Iterable<? extends T> collection) {
        if (collection == null) {
            throw new ArgumentNullException("collection");
        }
        this.items = new Object[0];
        for (T item : collection) {
            this.enqueue(item);
        }
    }

    public int size() {
        return this.count;
    }

    public void enqueue(T item) {
        if (this.count == this.items.length) {
            Object[] grown = new Object[this.items.length == 0 ? 4 : this.items.length * 2];
            for (int i = 0; i < this.count; i++) {
                grown[i] = this.items[(this.head + i) % this.items.length];
            }
            this.items = grown;
            this.head = 0;
        }
        this.items[(this.head + this.count) % this.items.length] = item;
        this.count++;
        this.version++;
    }

    /**
     * Removes and returns the element at the head; an empty queue throws.
     */
    @SuppressWarnings("unchecked")
    public T dequeue() {
        if (this.count == 0) {
            throw new InvalidOperationException("Queue empty.");
        }
        T item = (T) this.items[this.head];
        this.items[this.head] = null;
        this.head = (this.head + 1) % this.items.length;
        this.count--;
        this.version++;
        return item;
    }

    /**
     * Returns the element at the head without removing it; an empty queue throws.
     */
    @SuppressWarnings("unchecked")
    public T peek() {
        if (this.count == 0) {
            throw new InvalidOperationException("Queue empty.");
        }
        return (T) this.items[this.head];
    }

    public void clear() {
        for (int i = 0; i < this.count; i++) {
            this.items[(this.head + i) % this.items.length] = null;
        }
        this.head = 0;
        this.count = 0;
        this.version++;
    }

    public boolean contains(T item) {
        for (int i = 0; i < this.count; i++) {
            Object o = this.items[(this.head + i) % this.items.length];
            if (item == null ? o == null : item.equals(o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The elements from the head to the tail.
     */
    public Object[] toArray() {
        Object[] result = new Object[this.count];
        for (int i = 0; i < this.count; i++) {
            result[i] = this.items[(this.head + i) % this.items.length];
        }
        return result;
    }

    @Override
    public Enumerator<T> iterator() {
        return new Enumerator<T>(this);
    }

    /**
     * Walks a queue from the head; a change of the queue during the walk throws.
     */
    public static final class Enumerator<T> implements IGenericEnumerator<T> {
        private final Queue<T> queue;
        private final int version;
        private int index;

        Enumerator(Queue<T> queue) {
            this.queue = queue;
            this.version = queue.version;
        }

        private void checkVersion() {
            if (this.version != this.queue.version) {
                throw new InvalidOperationException("Collection was modified; enumeration operation may not execute.");
            }
        }

        @Override
        public boolean hasNext() {
            this.checkVersion();
            return this.index < this.queue.count;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }
            return (T) this.queue.items[(this.queue.head + this.index++) % this.queue.items.length];
        }

        @Override
        public void reset() {
            this.checkVersion();
            this.index = 0;
        }

        @Override
        public void dispose() {
        }
    }
}
