/*
 * Holds parallel arrays of first and second codes, and reads or writes them as a small header
 * followed by one pair of ints per range.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class CodeRangeTable
{

    int formatId;
    int[] firstCodes;
    int[] secondCodes;

    CodeRangeTable(int formatId, int rangeCount)
    {

        this.formatId = formatId;
        firstCodes = new int[rangeCount];
        secondCodes = new int[rangeCount];
    }

    CodeRangeTable(BinaryReader2 reader) throws Exception
    {

        // Masking keeps both header values in 0 to 65535; the third 16-bit header value is read
        // and dropped.
        formatId = reader.readUShort() & 0xFFFF;
        int rangeCount = reader.readUShort() & 0xFFFF;

        firstCodes = new int[rangeCount];
        secondCodes = new int[rangeCount];

        reader.readUShort();

        for (int i = 0; i < rangeCount; i++)
        {
            firstCodes[i] = reader.readInt();
            secondCodes[i] = reader.readInt();
        }
    }


    final void writeTo(BinaryWriter writer) throws Exception
    {
        // Mirrors the reading constructor and writes 0 for the dropped header value; counts above
        // 65535 would be truncated by the short cast.
        writer.writeShort((short) formatId);
        writer.writeShort((short) firstCodes.length);
        writer.writeShort((short) 0);

        for (int i = 0; i < firstCodes.length; i++)
        {
            writer.writeInt(firstCodes[i]);
            writer.writeInt(secondCodes[i]);
        }
    }
}
