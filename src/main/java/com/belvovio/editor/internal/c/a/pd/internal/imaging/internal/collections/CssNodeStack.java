package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

/**
 * The last-in-first-out stack of the imaging engine (saved states, transforms, pending fonts, open tags);
 * the stack itself is the build's generic Stack, this adds taking the oldest element from the bottom.
 *
 * @param <T> The type of the elements.
 */
public class CssNodeStack<T> extends Stack<T> {
    public CssNodeStack() {
    }

    /**
     * Removes and returns the bottom (oldest) element; the others keep their order. An empty stack throws.
     */
    @SuppressWarnings("unchecked")
    public T popFromBottom() {
        if (this.size() == 0) {
            throw new InvalidOperationException("Stack empty.");
        }
        Object[] items = this.toArray(); // top first
        this.clear();
        for (int i = items.length - 2; i >= 0; i--) {
            this.push((T) items[i]);
        }
        return (T) items[items.length - 1];
    }
}
