/*
 * Reads a nested record list. After the key comes a 4-byte count, followed by that many child
 * records, each loaded through ResourceOpeners.loadResource. A child that comes back null is
 * stored as a BlobRecord with a null class id and the 4-byte length that follows. The children are
 * attached to the ChildRecordList only after all have been read, so an exception midway returns no
 * partial list.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.ChildRecordList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class NestedItemReader extends ResourceReader 
{
    @Override
    public boolean canLoad(StreamContainer container)
    {
        return ResourceReader.checkKey(container, 1868720672);
    }

    @Override
    public ResourceItem load(StreamContainer container)
    {
        final ClassIdentifier id = readClassId(container, AttributeType.fromClass(ChildRecordList.class), 1868720672);
        final ChildRecordList file = new ChildRecordList(id);

        final byte[] lenBuffer = PsdIoHelper.readBytes(container, 4);
        final int count = ByteConverter2.toInt32(lenBuffer, 0);
        // Negative counts, and counts above the number of bytes left, throw PsdImageException
        // before the array is allocated. For example, 8 bytes left and a count of 9 fails.
        if (count < 0 || count > container.getLength() - container.getPosition())
            throw new PsdImageException("The item count exceeds the data available in the stream");

        final ResourceItem[] children = new ResourceItem[count];
        for (int i = 0; i < count; i++)
        {
            ResourceItem child = ResourceOpeners.loadResource(container.getStream());
            if (child == null)
            {
                // On a null child, only the next four bytes are read here, and they become the
                // BlobRecord's length.
                final byte[] lenBuffer2 = PsdIoHelper.readBytes(container, 4);
                final int len = ByteConverter2.toInt32(lenBuffer2, 0);
                child = new BlobRecord(ClassIdentifier.nullClassId(), len);
            }

            children[i] = child;
        }

        file.setChildren(children);
        return file;
    }
}
