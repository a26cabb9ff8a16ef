/*
 * Reads a list descriptor item. After the key comes a 4-byte count, followed by that many child
 * items, each loaded through ResourceOpeners.loadResource. A child that comes back null becomes a
 * BlobRecord with a null class id and the 4-byte length that follows it. The children are set on
 * the ListItem only after the loop finishes, so an exception partway through returns nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ListItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ItemArrayReader extends ResourceReader 
{
    @Override
    public boolean canLoad(StreamContainer container)
    {
        return ResourceReader.checkKey(container, 1449938035);
    }

    @Override
    public ResourceItem load(StreamContainer container)
    {
        final ClassIdentifier id = readClassId(container, AttributeType.fromClass(ListItem.class), 1449938035);
        final ListItem list = new ListItem(id);

        final byte[] lenBuffer = PsdIoHelper.readBytes(container, 4);
        final int count = ByteConverter2.toInt32(lenBuffer, 0);
        // The count is checked against the remaining bytes before the array is allocated. A
        // negative count, or one above the number of bytes left, throws PsdImageException; a count
        // of 0 gives an empty list.
        if (count < 0 || count > container.getLength() - container.getPosition())
            throw new PsdImageException("The item count exceeds the data available in the stream");

        final ResourceItem[] items = new ResourceItem[count];
        for (int i = 0; i < count; i++)
        {
            ResourceItem item = ResourceOpeners.loadResource(container.getStream());
            if (item == null)
            {
                // On a null child, only the following four bytes are read, as the length kept in
                // the BlobRecord.
                final byte[] lenBuffer2 = PsdIoHelper.readBytes(container, 4);
                final int len = ByteConverter2.toInt32(lenBuffer2, 0);
                item = new BlobRecord(ClassIdentifier.nullClassId(), len);
            }

            items[i] = item;
        }

        list.setItems(items);
        return list;
    }
}
