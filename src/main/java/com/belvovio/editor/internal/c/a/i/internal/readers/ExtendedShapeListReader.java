/*
 * Reads an object descriptor item. After the key come a version int, a Unicode reference string, a
 * class id block, a 4-byte item count and then that many child items. Each child is loaded through
 * ResourceOpeners.loadResource. A child that comes back null is recorded as a BlobRecord holding a
 * null class id and the length read next.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ObjectItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ExtendedShapeListReader extends ResourceReader 
{
    @Override
    public boolean canLoad(StreamContainer container)
    {
        return ResourceReader.checkKey(container, 1331839346);
    }

    @Override
    public ResourceItem load(StreamContainer container)
    {
        final ClassIdentifier id = readClassId(container, AttributeType.fromClass(ObjectItem.class), 1331839346);
        // readInt returns 0 when fewer than 4 bytes can be read, so a truncated version reads as 0
        // instead of failing.
        final int version = ResourceReader.readInt(container);
        final String ref = PsdIoHelper.readUnicodeBlock(container);
        final byte[] idBuffer = PsdIoHelper.readBlock(container);
        final ClassIdentifier defaultClass = new ClassIdentifier(idBuffer);
        final byte[] lenBuffer = PsdIoHelper.readBytes(container, 4);
        final int count = ByteConverter2.toInt32(lenBuffer, 0);
        // The count is bounded only by the bytes left in the stream, one byte per item at least.
        // For example, a count of 50 with 40 bytes remaining throws PsdImageException; a count of
        // 0 yields an object with no items.
        if (count < 0 || count > container.getLength() - container.getPosition())
            throw new PsdImageException("The item count exceeds the data available in the stream");

        final ResourceItem[] items = new ResourceItem[count];
        // The items array is handed to the ObjectItem first and filled by the loop afterwards.
        final ObjectItem objectItem = new ObjectItem(version, id, defaultClass, ref, items);
        
        for (int i = 0; i < count; i++)
        {
            ResourceItem item = ResourceOpeners.loadResource(container.getStream());
            if (item == null)
            {
                // On a null result, only the next four bytes are read here, as the length recorded
                // in the BlobRecord.
                byte[] lenBuffer2 = PsdIoHelper.readBytes(container, 4);
                final int len = ByteConverter2.toInt32(lenBuffer2, 0);
                item = new BlobRecord(ClassIdentifier.nullClassId(), len);
            }
            items[i] = item;
        }

        return objectItem;
    }
}
