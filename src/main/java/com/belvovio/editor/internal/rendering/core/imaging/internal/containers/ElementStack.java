package com.belvovio.editor.internal.rendering.core.imaging.internal.containers;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

import java.util.Arrays;

/**
 * A stack whose elements can also be read by depth: depth 0 is the top, as iteration goes.
 */
public class ElementStack<T> extends Stack<T> {

    /**
     * Puts the element at the depth into value[0] and returns true, or returns false (value[0]
     * set to null) when the stack is not that deep.
     */
    public boolean tryGetAt(int depth, Object[] value) {
        value[0] = null;
        int i = 0;
        for (T item : this) {
            if (i == depth) {
                value[0] = item;
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * The element at the depth; a depth with no element throws ApplicationException.
     */
    @SuppressWarnings("unchecked")
    public T getAt(int depth) {
        Object[] value = new Object[]{null};
        if (this.tryGetAt(depth, value)) {
            return (T) value[0];
        }
        throw new ApplicationException(StringHelper.format("Index {0} is invalid", new Object[]{depth}));
    }

    /**
     * The elements from the top down, in an array of the given array's type (a new one when it is
     * too short).
     */
    @SuppressWarnings("unchecked")
    public T[] toArray(T[] array) {
        Object[] items = this.toArray();
        T[] result = array.length >= items.length ? array : Arrays.copyOf(array, items.length);
        System.arraycopy(items, 0, result, 0, items.length);
        if (result.length > items.length) {
            result[items.length] = null;
        }
        return result;
    }
}
