package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.postscript.execution.ArraySegment;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * PostScript array object.
 */
public class ArrayObject extends PsObject implements Iterable<Object> {
    /**
     * The segment bounds what size, get, set, toArray and iteration see, rather than the length of
     * the whole backing store.
     */
    private ArraySegment<Object> items;
    /**
     * Defaults to false. This flag is separate from the literal flag held in PsObject.
     */
    private boolean executable;

    /**
     * The segment covers the whole array, from offset 0 for items.length elements. A null array
     * throws NullPointerException.
     */
    public ArrayObject(Object... items)
    {
        this(new ArraySegment<Object>(Object.class, items, 0, items.length));
    }

    public ArrayObject(ArrayObject array, int offset, int length)
    {
        // The offset and length are passed on unchanged to the new segment over the other array's
        // items.
        this(new ArraySegment<Object>(Object.class, array.items, offset, length));
    }

    public ArrayObject(IGenericEnumerable<Object> items)
    {
        this(List.toJava(items).toArray());
    }

    public ArrayObject(int size)
    {
        // Creates size null elements. A negative size throws NegativeArraySizeException.
        this(new Object[size]);
    }

    private ArrayObject(ArraySegment<Object> items)
    {
        this.items = items;
    }

    /**
     * Gets segment of elements.
     */
    public final ArraySegment<Object> getItems() {
        return items;
    }

    public final void setItems(ArraySegment<Object> value) {
        items = value;
    }

    /**
     * Determines whether the PostScript array is marked as executable.
     */
    public final boolean isExecutable() {
        return executable;
    }

    public final void setExecutable(boolean value) {
        executable = value;
    }

    /**
     * Gets the number of elements in the PostScript array.
     */
    public final int size() {
        return items.getLength();
    }

    /**
     * Gets item of the array.
     * @param index Index of the item.
     * @return Item of the array.
     */
    public final Object get(int index)
    {
        return items.get(index);
    }

    /**
     * Sets value of the item of array.
     * @param index Index of the item
     * @param value The value to set.
     */
    public final void set(int index, Object value)
    {
        items.set(index, value);
    }

    /**
     * Copies items of the array to a new array of the specified element type.
     * @param clazz Element type of the new array.
     * @return New array with the items.
     */
    public final <T> T[] toArray(Class<T> clazz)
    {
        return items.toArray(clazz);
    }

    /**
     * Copies elements from current array to specified one.
     * @param destination Array to copy to.
     * @param offset Offset of the destination array.
     * @param count Number of elements to copy.
     */
    public final void copyTo(ArrayObject destination, int offset, int count)
    {
        if (destination == null)
        {
            throw new ArgumentNullException("array");
        }

        // Per the parameters, offset is a position in the destination array.
        items.copyTo(destination.items, offset, count);
    }

    /**
     * Copies elements from specified array to current one.
     * @param source Array to copy from.
     * @param offset Offset of the destination array.
     * @param count Number of elements to copy.
     */
    public final void copyFrom(Object[] source, int offset, int count)
    {
        if (source == null)
        {
            throw new ArgumentNullException("array");
        }

        items.copyFrom(source, offset, count);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return A Iterator<Object> that can be used to iterate through the collection.
     */
    @Override
    public final Iterator<Object> iterator()
    {
        // Iterates only the elements inside the segment.
        return items.getEnumerator();
    }
}
