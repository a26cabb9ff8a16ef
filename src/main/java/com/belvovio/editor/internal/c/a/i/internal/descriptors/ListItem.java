/*
 * A descriptor entry holding an ordered list of child entries. The children live in an internal
 * list, which setItems replaces and getItems copies out as a new array. Children are written with
 * writeBody rather than writeTo, and the size calculation subtracts each child's key size to
 * match.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// List item
public final class ListItem extends ResourceItem {
    public static final int TYPE_KEY = 1449938035;

    /**
     * The list is created once and never replaced; setItems clears it and refills it.
     */
    private final List<ResourceItem> items = new List<ResourceItem>();

    public ListItem(ClassIdentifier key) {
        super(key);
    }

    public static ListItem create(ClassIdentifier key, ResourceItem[] items)
    {
        ListItem item = new ListItem(key);
        item.setItems(items);
        return item;
    }

    @Override
    public int getSignature()
    {
        return TYPE_KEY;
    }

    public int getCount()
    {
        return items.size();
    }

    /// Gets the items.
    public ResourceItem[] getItems()
    {
        return items.toArray(new ResourceItem[0]);
    }

    /// Sets the items.
    public void setItems(ResourceItem[] value)
    {
        // A null array simply leaves the list empty.
        items.clear();
        if (value != null)
            items.addRange(value);
    }

    @Override
    public int getDataLength()
    {
        // 4 for the signature
        // 4 for the count
        // and the length of all the items

        int length = 0;
        // Key size, then four bytes each for the signature and the count.
        length = length + getKey().getSize();
        length = length + 4;
        length = length + 4;
        for (ResourceItem item : items)
        {
            // Each child counts its data length minus its key size; for example, a child reporting
            // 12 bytes with a 4-byte key adds 8.
            length = length + (item.getDataLength() - item.getKey().getSize());
        }

        return length;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));

        streamContainer.write(ByteConverter2.getBytes(getCount()));
        // Writes from an array snapshot of the list in insertion order, so the number of children
        // written equals the count just written.
        ResourceItem[] newitems = getItems();
        for (ResourceItem item : newitems) {
            item.writeBody(streamContainer);
        }
    }
}
