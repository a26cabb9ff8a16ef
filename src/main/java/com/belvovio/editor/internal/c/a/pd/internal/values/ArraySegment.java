/*
 * A movable window, given by an offset and a length, over a GenericList. Each setter clamps the
 * window so it never reaches past the list's size. skip and trimEnd narrow it from either side,
 * and copy makes a separate window over the same list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Represents a view into an array
 */
public class ArraySegment<T> implements Cloneable
{
    private GenericList<T> array;
    private int length;
    private int offset;

    public ArraySegment(GenericList<T> data)
    {
        if (data == null)
        {
            throw new ArgumentNullException2("array");
        }
        // Starts as the whole list; the offset is set first so that setLength clamps against the
        // right start.
        this.array = data;
        setOffset(0);
        setLength(data.size());
    }

    /**
     * The index is relative to the window, so getFirst and getLast throw through this check when
     * the window is empty.
     */
    public T getItem(int index)
    {
        if (index < 0 || index >= getLength())
        {
            throw new ArgumentOutOfRangeException2("index");
        }
        return array.get_Item(getOffset() + index);
    }

    /**
     * Moves the start forward by count while the end stays where it is.
     */
    public void skip(int count)
    {
        setOffset(getOffset() + count);
    }

    public void trimEnd(int count)
    {
        setEnd(getEnd() - count);
    }

    public ArraySegment<T> copy()
    {
        return cloneSegment();
    }

    public T getFirst()
    {
        return getItem(0);
    }

    public boolean hasItems()
    {
        return getLength() > 0;
    }

    public T getLast()
    {
        return getItem(getLength() - 1);
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * Keeps the end fixed. With offset 2 and length 5 (end 7), moving to 4 leaves length 3; moving
     * to 9 stops the offset at 7 with length 0.
     */
    public void setOffset(int offset)
    {
        int end = getEnd();

        if (offset <= getEnd())
        {
            this.offset = offset;
        }
        else
        {
            this.offset = getEnd();
        }

        setLength(end - this.offset);
    }

    public int getEnd()
    {
        return offset + getLength();
    }

    /**
     * An end before the offset empties the window instead of giving a negative length.
     */
    public void setEnd(int end)
    {
        if (end < getOffset())
        {
            setLength(0);
        }
        else
        {
            this.setLength(end - offset);
        }
    }

    public int getLength()
    {
        return length;
    }

    /**
     * Clamps so that offset + length stays within the list: size 10, offset 4 and value 8 give a
     * length of 6.
     */
    public void setLength(int value)
    {
        if (getOffset() + value > getArray().size())
        {
            length = getArray().size() - getOffset();
        }
        else
        {
            length = value;
        }
    }

    public GenericList<T> getArray()
    {
        return array;
    }

    public void setArray(GenericList<T> array)
    {
        this.array = array;
    }

    /**
     * Clones the current instance
     *
     * @return clone
     */
    protected ArraySegment<T> cloneSegment()
    {
        // Object.clone is shallow, so the copy shares the list but moves its window independently.
        try
        {
            return (ArraySegment<T>) this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
