package com.belvovio.editor.internal.support.internal;

/**
 * A growable byte buffer that the e-book loaders assemble content in: bytes are appended, or
 * inserted at a position (fragments into a skeleton, anchors into markup), and searched.
 */
public class ResolveRequest
{
    private byte[] data;
    private int count;

    public ResolveRequest()
    {
        this(16);
    }

    public ResolveRequest(int capacity)
    {
        data = new byte[Math.max(capacity, 1)];
    }

    /**
     * Starts with a copy of the given bytes.
     */
    public ResolveRequest(byte[] content)
    {
        this(content.length);
        System.arraycopy(content, 0, data, 0, content.length);
        count = content.length;
    }

    /** Gets the number of bytes held. */
    public int getCount()
    {
        return count;
    }

    public void append(byte value)
    {
        ensureCapacity(count + 1);
        data[count++] = value;
    }

    public void append(byte[] bytes)
    {
        insert(count, bytes);
    }

    /**
     * Inserts the bytes at position (0 to getCount()), moving the bytes from there on behind them.
     */
    public void insert(int position, byte[] bytes)
    {
        if (position < 0 || position > count)
            throw new IndexOutOfBoundsException("position");
        ensureCapacity(count + bytes.length);
        System.arraycopy(data, position, data, position + bytes.length, count - position);
        System.arraycopy(bytes, 0, data, position, bytes.length);
        count += bytes.length;
    }

    /**
     * Gets the index of the first byte equal to value at or after start, or -1.
     */
    public int indexOf(byte value, int start)
    {
        for (int i = Math.max(start, 0); i < count; i++)
        {
            if (data[i] == value)
                return i;
        }
        return -1;
    }

    /** Gets a copy of the bytes held. */
    public byte[] toByteArray()
    {
        byte[] result = new byte[count];
        System.arraycopy(data, 0, result, 0, count);
        return result;
    }

    private void ensureCapacity(int size)
    {
        if (size > data.length)
        {
            byte[] grown = new byte[Math.max(size, data.length * 2)];
            System.arraycopy(data, 0, grown, 0, count);
            data = grown;
        }
    }
}
