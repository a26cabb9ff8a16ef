/*
 * Reads a descriptor item holding a Unicode name, a class id block, a 4-byte item count and then
 * that many child items, and returns them as a DescriptorItem2. Each child goes through
 * ResourceOpeners.loadResource. A child that comes back null is read here as a class id block plus
 * a 4-byte length and kept as a BlobRecord. Unlike the list readers, this fallback keeps the
 * child's own class id instead of the null one.
 */
package com.belvovio.editor.internal.c.a.i.internal.readers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class ShapeListReader extends ResourceReader 
{
    @Override
    public boolean canLoad(StreamContainer container)
    {
        return ResourceReader.checkKey(container, 1331849827);
    }

    @Override
    public ResourceItem load(StreamContainer container)
    {
        final ClassIdentifier id = readClassId(container, AttributeType.fromClass(DescriptorItem2.class), 1331849827);
        final String name = PsdIoHelper.readUnicodeBlock(container);

        boolean useUnicode1 = false;
        // A one-element array lets readBlockWithFlag report whether this class id was stored in
        // Unicode form.
        final boolean[] useUnicode = {useUnicode1};

        final byte[] idBytes = PsdIoHelper.readBlockWithFlag(container, useUnicode);
        final ClassIdentifier classIdentifier = new ClassIdentifier(idBytes, useUnicode[0]);

        byte[] lenBuffer = PsdIoHelper.readBytes(container, 4);
        final int count = ByteConverter2.toInt32(lenBuffer, 0);
        // Negative counts, and counts above the bytes left, throw PsdImageException before
        // allocation. For example, a count of 20 with 16 bytes remaining fails.
        if (count < 0 || count > container.getLength() - container.getPosition())
            throw new PsdImageException("The item count exceeds the data available in the stream");

        final ResourceItem[] items = new ResourceItem[count];
        for (int i = 0; i < count; i++)
        {
            ResourceItem item = ResourceOpeners.loadResource(container.getStream());
            if (item == null)
            {
                // On a null child, the class id block and the length are read in that order,
                // before the next child starts.
                byte[] idBuffer = PsdIoHelper.readBlock(container);
                final ClassIdentifier anotherId = new ClassIdentifier(idBuffer);
                // The buffer variable is reused here; the item count was already decoded from its
                // earlier contents.
                lenBuffer = PsdIoHelper.readBytes(container, 4);
                final int len = ByteConverter2.toInt32(lenBuffer, 0);
                item = new BlobRecord(anotherId, len);
            }

            items[i] = item;
        }

        // The item is built only after the loop, so an exception from any child leaves no
        // DescriptorItem2 behind.
        return new DescriptorItem2(id, classIdentifier, name, items);
    }
}
