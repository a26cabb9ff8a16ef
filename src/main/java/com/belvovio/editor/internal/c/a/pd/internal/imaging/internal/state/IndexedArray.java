package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Fixed-length array addressed by one-based index. A length of 0 makes every index invalid, so
 * reads always return the default and writes always throw.
 */
public class IndexedArray<T>
{
    /**
     * The type.
     */
    private final Class<T> type;
    /**
     * The items.
     */
    private final T[] items;

    /**
     * Initializes a new instance of the {@link IndexedArray} class.
     * @param type The type.
     * @param length The length.
     */
    public IndexedArray(Class type, int length)
    {
        this.type = (Class<T>) type;
        this.items = (T[]) TypeHelper.newArray(type, new int[] { length });
    }

    /**
     * Gets the length.
     * @return The length.
     */
    public final int getLength()
    {
        return items.length;
    }

    /**
     * Gets the item with the specified index, or the type's default value if the index is out of range.
     * @param index The index.
     * @return The item with the specified index.
     */
    public final T getItem(int index)
    {
        if (!this.isValidIndex(index))
        {
            // Reads are forgiving: index 0 or length + 1 gives the type's default instead of
            // throwing.
            return (T) TypeHelper.createDefault(type);
        }

        // Index 1 maps to slot 0, and index length maps to the last slot.
        return items[index - 1];
    }

    public final void setItem(int index, T value)
    {
        if (!this.isValidIndex(index))
        {
            // Writes are strict, unlike getItem, so a bad index fails loudly instead of being
            // dropped.
            throw new ArgumentOutOfRangeException();
        }

        this.items[index - 1] = value;
    }

    // Indices are one-based.
    private boolean isValidIndex(int index)
    {
        return index > 0 && index <= this.items.length;
    }
}
