/*
 * Combines an IndexListRecord palette, a raw byte array and a FixedBuffer, each stored and
 * returned by reference.
 */
package com.belvovio.editor.internal.layout.model;

public final class Image2 extends AbstractRecord
{
    private IndexListRecord palette;
    private byte[] bytes;

    /**
     * Null until setBuffer is called; the buffer is filled through its own append calls, with size
     * checks made there.
     */
    private FixedBuffer buffer;


    public final IndexListRecord getPalette()
    {
        return palette;
    }


    public final void setPalette(IndexListRecord value)
    {
        palette = value;
    }


    public final byte[] getBytes()
    {
        return bytes;
    }


    public final void setBytes(byte[] value)
    {
        bytes = value;
    }


    public final FixedBuffer getBuffer()
    {
        return buffer;
    }


    public final void setBuffer(FixedBuffer value)
    {
        buffer = value;
    }

}
