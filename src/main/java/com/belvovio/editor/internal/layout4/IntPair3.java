/*
 * Stores two ints that are read and written in the same order, first then second, and prints as
 * "-" when both are zero, otherwise as "3, 7".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class IntPair3
{
    int first;

    int second;

    IntPair3()
    {
        this.first = 0;
        this.second = 0;
    }

    IntPair3(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads in the same order that write uses: first, then second.
     */
    final void read(BinaryReader2 reader) throws Exception
    {
        first = reader.readInt();
        second = reader.readInt();
    }

    final void write(BinaryWriter writer) throws Exception
    {
        writer.writeInt(first);
        writer.writeInt(second);
    }

    @Override
    public final String toString()
    {
        if (first == 0 && second == 0)
        {
            return "-";
        }
        return StringFormatter.format("{0}, {1}", first, second);
    }
}
