/*
 * Mutable holder pairing a byte array with a separately stored size. Setting one never updates the
 * other.
 */
package com.belvovio.editor.internal.c.a.s.internal.buffer2;

public class DataBlock2
{
    private int size;

    public int getSize()
    {
        return size;
    }

    public void setSize(int value)
    {
        size = value;
    }

    private byte[] data;

    /**
     Data of this instance.
     */

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] value)
    {
        data = value;
    }
}
