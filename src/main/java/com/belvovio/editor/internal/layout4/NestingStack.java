package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;

/**
 * Stack of integer values where repeated pushes of the same value are counted instead of stored again.
 */
final class NestingStack {
    private EdgeList values;
    private EdgeList counts;

    /**
     * Initializes a new instance of the {@link NestingStack} class.
     */
    NestingStack() {
        values = new EdgeList();
        counts = new EdgeList();
    }

    /**
     * Pushes a value on the stack; a value equal to the top only increases the top's count.
     *
     * @param value The value that will be pushed.
     */
    final void push(int value) {
        // Repeated values are run-length counted: pushing 5, 5, 7 stores values [5, 7] with counts
        // [2, 1].
        if (isEmpty() || value != peek()) {
            pushNew(value);
        } else {
            int x = counts.getCount() - 1;
            counts.set(x, counts.get(x) + 1);
        }
    }

    /**
     * Removes one occurrence of the value at the top of the stack.
     */
    final void pop() {
        if (isEmpty()) {
            // Popping an empty stack throws instead of returning a marker.
            throw new IllegalStateException();
        }

        int x = counts.getCount() - 1;
        counts.set(x, counts.get(x) - 1);
        // The entry is removed when its count reaches zero, so peek then returns the value below
        // it.
        if (counts.get(x) <= 0) {
            values.removeAt(x);
            counts.removeAt(x);
        }
    }

    /**
     * Returns the value at the top of the stack without removing it.
     *
     * @return The value at the top of stack.
     */
    final int peek() {
        if (isEmpty()) {
            throw new IllegalStateException();
        }

        return values.get(values.getCount() - 1);
    }

    /**
     * Checks stack's state.
     *
     * @return {@code true} (empty). Otherwise, {@code false} (not empty).
     */
    final boolean isEmpty() {
        return (values.getCount() == 0);
    }

    // Adds a value to the stack with a count of one.
    private void pushNew(int value) {
        values.add(value);
        counts.add(1);
    }
}
