/*
 * Stores a layer identifier for a resource block as a raw byte buffer and converts it to and from
 * an int with ByteConverter2. getLength reports the buffer size, and writeContent emits the base
 * header followed by those bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Layer ID Resource.
 */
public class LayerIdResource extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock
{
    public static final int TYPE_ID = 0x6c796964;

    private byte[] data;

    public LayerIdResource(int layerId)
    {
        setLayerId(layerId);
    }

    public LayerIdResource(byte[] data)
    {
        // The buffer must be exactly four bytes, the size of one int; any other length is rejected
        // before it is stored.
        if (data.length != 4)
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Invalid lyid Resource value");

        this.data = data;
    }

    /**
     * Gets the layer ID.
     */
    public final int getLayerId()
    {
        // Decodes with the same converter that setLayerId uses to encode, so both sides agree on
        // the byte order.
        return ByteConverter2.readInt(this.data, 0);
    }

    public final void setLayerId(int value)
    {
        this.data = ByteConverter2.toBytes(value);
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {
        // Reports the size of the buffer, or 0 when no buffer is set; with the byte-array
        // constructor this is always 4.
        int l = 0;
        if(this.data != null)
        {
            l += this.data.length;
        }

        return l;
    }

    @Override
    public int getVersion8()
    {
        return 5;
    }

    @Override
    public void writeContent(com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2 stream, int version)
    {
        // The base header must be written before the payload, because readers expect the block
        // header ahead of its content.
        write(stream);
        stream.write(data);
    }
}
