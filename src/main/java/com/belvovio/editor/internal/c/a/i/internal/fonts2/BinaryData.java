package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Font data from some source (bytes, a file, a hex text blob).
 * <p>
 * Subclasses name their members in one of two ways: {@code toStream}/{@code length}/{@code isEmpty}
 * or {@code openStream}/{@code getLength}/{@code exists}. Each pair defaults to the other, so a
 * subclass must override one member of each pair.
 */
public abstract class BinaryData
{
    /** Opens a stream over the data. */
    public Stream toStream()
    {
        return openStream();
    }

    /** Same as {@link #toStream()}. */
    public Stream openStream()
    {
        return toStream();
    }

    /** The data length in bytes (or characters for a text blob). */
    public int length()
    {
        return getLength();
    }

    /** Same as {@link #length()}. */
    public int getLength()
    {
        return length();
    }

    /** True when there is no data. */
    public boolean isEmpty()
    {
        return !exists();
    }

    /** True when there is data. */
    public boolean exists()
    {
        return !isEmpty();
    }
}
