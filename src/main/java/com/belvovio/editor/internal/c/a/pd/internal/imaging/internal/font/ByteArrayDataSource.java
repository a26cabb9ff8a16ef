/*
 * Serves font data held in a byte array as a FontSource2. openStream wraps the array in a
 * MemoryStream2, and a null array counts as a source that does not exist, with length 0. equals
 * and hashCode compare array contents, so two sources over equal bytes are equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

public class ByteArrayDataSource extends FontSource2 
{
    public final byte[] getData() {
        return data;
    }

    
    private final byte[] data;
    
    public ByteArrayDataSource(byte[] data) {
        // The array is kept as passed and getData returns that same array, so later changes by the
        // caller show through.
        this.data = data;
    }
    
    @Override
    public Stream2 openStream()
    {
        return new MemoryStream2(data);
    }

    @Override
    public int getLength()
    {
        if (!exists())
            return 0;

        return data.length;
    }

    @Override
    public boolean exists()
    {
        return data != null;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ByteArrayDataSource other = (ByteArrayDataSource) o;

        return Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode()
    {
        return data != null ? Arrays.hashCode(data) : 0;
    }
}
