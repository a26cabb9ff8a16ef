/*
 * Wraps a FixedBuffer and exposes that buffer's backing bytes.
 */
package com.belvovio.editor.internal.layout.model;

public final class Chunk extends AbstractRecord
{
    private FixedBuffer buffer;


    /**
     * Reads through the current buffer, so it throws NullPointerException until setBuffer has
     * stored a non-null buffer.
     */
    public final byte[] getData()
    {
        return buffer.getData();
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
