/*
 * Reads a table of offset pairs and hands each consecutive pair to a RecordHandler.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ValueArrayReader
{
    private static boolean isLoaded = false;

    static void readChained(BinaryReader2 reader, int indexSize, int storageSize, RecordHandler handler, String label) throws Exception
    {
        if (indexSize == 0)
        {
            return;
        }
        // Each entry takes storageSize bytes plus a 4-byte offset; one extra offset closes the table.
        readPairs(reader, (indexSize - 4) / (storageSize + 4), handler);
    }

    static void readPairs(BinaryReader2 reader, int count, RecordHandler handler) throws Exception
    {
        // The count limit keeps (count + 1) * 4 from overflowing before the remaining length is
        // checked.
        if (count < 0 || count >= Integer.MAX_VALUE / 4 || !MapUtil.canRead(reader, (count + 1) * 4))
        {
            throw new IllegalStateException("Unexpected offset table size, data is corrupted.");
        }
        int[] offsets = new int[count + 1];
        for (int i = 0; i < offsets.length; i++)
        {
            offsets[i] = reader.readInt32();
        }
        for (int i2 = 0; i2 < count; i2++)
        {
            // Entry i spans offsets[i] to offsets[i + 1], so the last offset only closes the final
            // entry.
            handler.process(reader, offsets[i2], offsets[i2 + 1]);
        }
    }
}
