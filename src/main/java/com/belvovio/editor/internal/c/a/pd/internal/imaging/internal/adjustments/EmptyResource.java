package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a resource block without data.
 */
public class EmptyResource extends RawDataBlock2
{
    /**
     * Type identifier.
     */
    public static final int TYPE_ID = 0x6e767274;

    /**
     * Length of the data in bytes.
     */
    public static final int DATA_LENGTH = 0;

    /**
     * Initializes a new instance of the <see cref="EmptyResource"/> class.
     */
    public EmptyResource()
    {
        setData(new byte[0]);
    }

    /**
     * Initializes a new instance of the <see cref="EmptyResource"/> class.
     *
     * @param data The data.
     */
    public EmptyResource(byte[] data)
    {
        if (data == null) return;
        if(data.length != DATA_LENGTH)
        {
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Wrong data length");
        }
        setData(data);
    }

    @Override
    public int getId()
    {
        return TYPE_ID;
    }

    @Override
    public int getLength()
    {
        return 0;
    }

    @Override
    public int getVersion8()
    {
        return 1;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int version)
    {
        write(stream);
        stream.write(this.getData());
    }
}
