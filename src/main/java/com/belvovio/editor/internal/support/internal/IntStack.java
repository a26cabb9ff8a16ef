package com.belvovio.editor.internal.support.internal;

import java.util.Arrays;
import java.util.EmptyStackException;

/**
 * A last-in first-out stack of ints (the .NET Stack of int).
 */
public class IntStack {

    private int[] items = new int[8];
    private int count;

    public IntStack() {
    }

    public int getCount() {
        return count;
    }

    public void push(int value) {
        if (count == items.length) {
            items = Arrays.copyOf(items, count * 2);
        }
        items[count++] = value;
    }

    /** Removes and returns the top value; an empty stack is refused. */
    public int pop() {
        if (count == 0) {
            throw new EmptyStackException();
        }
        return items[--count];
    }

    /** The top value, left on the stack; an empty stack is refused. */
    public int peek() {
        if (count == 0) {
            throw new EmptyStackException();
        }
        return items[count - 1];
    }

    public int getTop() {
        return peek();
    }
}
