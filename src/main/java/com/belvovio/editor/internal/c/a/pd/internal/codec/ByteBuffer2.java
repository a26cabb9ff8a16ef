/*
 * Fixed-size byte array of per-context state bytes, as read and rewritten by
 * RangeDecoder.decodeBit, and zeroed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec;

public class ByteBuffer2
{
    private byte[] data;
    private int length;

    public ByteBuffer2(int length)
    {
        this.length = length;
        setData(new byte[this.length]);
        clear();
    }

    /**
     * Copies exactly length bytes; copyFrom likewise assumes the source holds at least length
     * bytes.
     */
    public ByteBuffer2 copy() {
        ByteBuffer2 result = new ByteBuffer2(this.length);
        System.arraycopy(getData(), 0, result.getData(), 0, this.length);
        return result;
    }

    public void clear()
    {
        for (int i = 0; i < this.length; i++)
            getData()[i] = 0;
    }

    public int getLength()
    {
        return this.length;
    }

    public void copyFrom(ByteBuffer2 b)
    {
        System.arraycopy(b.getData(), 0, getData(), 0, this.length);
    }

    /**
     * Packs a state byte the way decodeBit unpacks it. For example, setEncoded(p, 5, 1) stores 11,
     * which is read back as state 5 with low bit 1.
     */
    public void setEncoded(int position, int mps, int i)
    {
        getData()[position] = (byte) ((mps << 1) + i);
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] _data)
    {
        this.data = _data;
    }
}
