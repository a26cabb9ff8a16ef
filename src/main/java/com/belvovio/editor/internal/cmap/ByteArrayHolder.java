package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.ppt.records.ByteSource;

public class ByteArrayHolder implements ByteSource
{
    private byte[] data;

    /**
     * Holds the passed array itself, so later changes to it show through getBytes.
     */
    public ByteArrayHolder(byte[] bytes)
    {
        data = bytes;
    }

    public ByteArrayHolder(byte[] bytes, int startIndex, int length)
    {
        data = java.util.Arrays.copyOfRange(bytes, startIndex, startIndex + length);
    }

    @Override
    public final byte[] getBytes()
    {
	return data;
    }
}
