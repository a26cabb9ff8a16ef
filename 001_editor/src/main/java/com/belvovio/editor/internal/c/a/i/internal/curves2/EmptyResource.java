package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
 * Represents empty resource
 */
public class EmptyResource extends com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBase
{

    /** Type code for the PS file */
    public static final int EMPTY_TYPE = 0x6e767274;  // nvrt
    public static final int EMPTY_LENGTH = 0;

    public EmptyResource()
    {
        setData(new byte[] {});
    }

    public EmptyResource(byte[] data)
    {
        if (data == null)
        {
            return;
        }
        if (data.length != EMPTY_LENGTH)
        {
            throw new InvalidValueException("Wrong data length");
        }
        setData(data);
    }

    /**
     * @return Type ID
     */
    @Override
    public int getTypeId()
    {
        return EMPTY_TYPE;
    }

    /**
     * @return Data length, bytes.
     */
    @Override
    public int getDataLength()
    {
        return EMPTY_LENGTH;
    }

    /**
     * @return The actual version of given resource.
     * The number is stored in first two bytes
     */
    @Override
    public int getVersion()
    {
        return 1;
    }

    /**
     * @param container (Output) stream.
     */
    @Override
    public void writeTo(StreamContainer container, int version)
    {
        writeHeader(container);
        container.write(getData());
    }
}
