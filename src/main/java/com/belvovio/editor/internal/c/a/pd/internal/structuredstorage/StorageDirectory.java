/*
 * Maps names in a storage to either a MemoryStream2 stream or a nested StorageDirectory, comparing
 * keys with StorageNameComparer, and carries a Guid2 context. Stream lookups rewind the found
 * stream to position 0 before returning it. Storage lookups cast the stored value directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structuredstorage;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class StorageDirectory extends GenericDictionary<String, Object>
{
    /**
     * The constructor and setContext write into this instance through copyTo, while getContext
     * hands out the field itself.
     */
    private Guid2 context = Guid2.EMPTY.copy();

    public StorageDirectory()
    {
        this(Guid2.EMPTY.copy());
    }

    public StorageDirectory(Guid2 context)
    {
        super(new StorageNameComparer());
        context.copyTo(this.context);
    }

    public void addStream(String name, MemoryStream2 content)
    {
        super.addItem(name, content);
    }

    public void addStorage(String name, StorageDirectory content)
    {
        super.addItem(name, content);
    }

    /**
     * Returns null when the name is absent. A found stream is rewound, so each caller starts
     * reading at the beginning, and any other holder of the same stream object loses its position.
     */
    public MemoryStream2 getStream(String name)
    {
        Object[] item = {null};
        if (!tryGetValue(name, item))
        {
            return null;
        }

        MemoryStream2 contentStream = TypeHelper.safeCast(item[0], MemoryStream2.class);
        // can be null if the item was a sub-storage.
        if (contentStream != null)
        {
            contentStream.setPosition(0);
        }

        return contentStream;
    }

    /**
     * Also throws for a name that maps to a sub-storage, because getStream yields null for it.
     */
    public MemoryStream2 openStream(String name)
    {
        MemoryStream2 stream = getStream(name);
        if (stream == null)
        {
            throw new InvalidOperationException2(StringUtil.format("Cannot find stream '{0}' in the storage.", new Object[]{name}));
        }

        return stream;
    }

    public StorageDirectory getStorage(String name)
    {
        // A name that holds a stream fails this cast. getSubStorage does exactly the same lookup.
        return (StorageDirectory)get_Item(name);
    }

    public StorageDirectory getSubStorage(String name)
    {
        return (StorageDirectory)get_Item(name);
    }

    public Guid2 getContext()
    {
        return context;
    }

    public void setContext(Guid2 value)
    {
        value.copyTo(context);
    }
}
