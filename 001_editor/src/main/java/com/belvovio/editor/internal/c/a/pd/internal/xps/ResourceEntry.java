/*
 * Holds one resource as a key, its image layout and raw bytes, all set once in the constructor and
 * read back through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout;

/**
 * The resource
 */
public class ResourceEntry
{
    private final String key;
    private final ImageLayout source;
    /**
     * Stored and returned as the same array reference, so changes made through it show up for
     * every holder.
     */
    private final byte[] data;

    public ResourceEntry(String key, ImageLayout source, byte[] data)
    {
        this.key = key;
        this.source = source;
        this.data = data;
    }

    public String getKey()
    {
        return key;
    }

    public ImageLayout getSource()
    {
        return source;
    }

    public byte[] getData()
    {
        return data;
    }
}
