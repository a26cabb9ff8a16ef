package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

/**
 * Fixed-length array addressed by 1-based indices. Index 1 maps to slot 0 and index length() maps
 * to the last slot.
 */
public class OneBasedArray<T> {
    private final Class<T> elementType;
    private final T[] items;

    public OneBasedArray(Class elementType, int length) {
        this.elementType = elementType;
        this.items = (T[]) d.a(elementType, new int[]{length});
    }

    public final int length() {
        return items.length;
    }

    /**
     * Gets the item at the specified 1-based index.
     *
     * @param index The index.
     * @return The item at given index.
     * If the index is outside the array bounds, returns a default item of the element type.
     */
    public final T itemAt(int index) {
        if (!isIndexValid(index)) return (T) d.c(elementType);
        return items[index - 1];
    }

    /**
     * Sets the item at the specified 1-based index.
     *
     * @param index The index.
     * @param item  The item.
     * @throws ArgumentOutOfRangeException If the index is outside the array bounds.
     */
    public final void setItemAt(int index, T item) {
        if (!isIndexValid(index)) throw new ArgumentOutOfRangeException();
        // Index 1 is written to slot 0.
        items[index - 1] = item;
    }

    private boolean isIndexValid(int index) {
        // Zero and negative indices are rejected. With length 3, only 1 to 3 pass, and a
        // zero-length array accepts no index.
        return index > 0 && index <= items.length;
    }
}
