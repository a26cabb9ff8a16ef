package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Base class for keyed resources.
 */
public abstract class KeyedResource
{
    /**
     * Initializes a new instance of the <see cref="KeyedResource" /> class.
     *
     * @param keyName The key name.
     */
    public KeyedResource(ClassId keyName)
    {      
        if (keyName == null)
        {
            throw new ArgumentNullException("keyName");
        }

        this.key = keyName;
    }

    public abstract int getSignature();

    /**
     * The key.
     */
    private ClassId key;

    public ClassId getKey()
    {
        return key;
    }

    public void setKey(ClassId value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.key = value;
    }

    /**
     * Gets the data length.
     */
    public abstract int getDataLength();

    /**
     * Writes the item to the provided stream.
     *
     * @param stream The stream.
     */
    public void writeTo(StreamContainer2 stream)
    {
        key.write(stream);
        writeData(stream);
    }

    /**
     * Writes object value to the specified stream.
     *
     * @param stream The stream.
     */
    public final void writeValue(StreamContainer2 stream)
    {
        writeData(stream);
    }

    protected abstract void writeData(StreamContainer2 stream);

    /**
     * Gets the total length of the resource - key + key length + data part
     */
    public int getTotalLength()
    {
        int length = 4;
        if (this.key != null) length += this.key.getSize();

        return length;
    }
}
