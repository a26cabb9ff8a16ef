/*
 * Copies the bytes of a BitmapBuffer into a Java array and keeps its width, height and stride
 * alongside. The copy stays readable after the source buffer is released.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;

public class PixelBuffer
{
    private final byte[] _data;
    private final int _width;
    private final int _height;
    private final int _stride;

    public PixelBuffer(BitmapBuffer buffer)
    {
        this._width = buffer.getWidth();
        this._height = buffer.getHeight();
        this._stride = buffer.getStride();
        // The copy covers stride times height bytes, so any padding at the end of each row is
        // included. Rows are found at multiples of the stride, not of the width.
        int length = buffer.getStride() * buffer.getHeight();
        this._data = new byte[length];
        MarshalUtil.readArray(buffer.getBuffer(), _data, 0, length);
    }

    public byte[] getData()
    {
        // Returns the internal array itself rather than a copy, so a caller's writes change this
        // buffer's data.
        return this._data;
    }

    public int getWidth()
    {
        return this._width;
    }

    public int getHeight()
    {
        return this._height;
    }

    public int getStride()
    {
        return this._stride;
    }
}
