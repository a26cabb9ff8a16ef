/*
 * Wraps an array of LayerRecord objects under a type id chosen by the caller, such as one of the
 * two list constants. writeData outputs the stored count and then each record, prefixed by its
 * getSize value and padded to a 4-byte boundary. getLength predicts the total from the same record
 * sizes, so both methods call getSize on every record.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public final class ResourceList extends ResourceBlock
{
    public static final int PATH_LIST_TYPE = 0x46456964;
    public static final int ALT_PATH_LIST_TYPE = 0x46586964;
    private final int typeId;
    private final int count;
    private final LayerRecord[] items;

    public ResourceList(int typeId, int count, LayerRecord[] items)
    {
        this.typeId = typeId;
        this.count = count;
        this.items = items;
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return typeId;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    public int getCount()
    {
        return count;
    }

    public LayerRecord[] getItems()
    {
        return items;
    }

    @Override
    public int getLength()
    {
        int length = 0;

        length += 4;

        for (LayerRecord layerRecord : getItems())
        {
            // Each record adds 8 bytes plus its size rounded up to a multiple of 4. A record of
            // size 37 has remainder 1, takes 3 padding bytes, and adds 8 + 40 = 48.
            length = length + 8 + layerRecord.getSize();
            int rem = layerRecord.getSize() % 4;
            if (rem != 0)
            {
                int padding = 4 - rem;
                length += padding;
            }
        }

        return length;
    }

    @Override
    public void writeData(StreamContainer stream, int longVersion)
    {
        writeBlock(stream);

        // The count given to the constructor is written as is; it is not derived from the length
        // of items.
        byte[] lr = ByteConverter2.getBytes(count);
        stream.write(lr);

        for (LayerRecord record : getItems())
        {
            // The size prefix is the record's own getSize, written before the record bytes.
            long recSize = record.getSize();
            byte[] sizeBytes = ByteConverter2.getUInt32Bytes(recSize);
            stream.write(sizeBytes);

            record.write(stream);
            // each record is padded to a 4-byte boundary
            int rem = (int) (record.getSize() % 4);
            // A size already on a 4-byte boundary leaves padding at zero, so an empty array is
            // written.
            int padding = 0;
            if (rem != 0)
            {
                padding = 4 - rem;
            }
            byte[] paddingBytes = new byte[padding];
            stream.write(paddingBytes);
        }
    }
}
