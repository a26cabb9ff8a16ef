/*
 * Holds two integer fields. The reader constructor takes the first as an unsigned 16-bit value and
 * the second as a 32-bit int. handle writes both as 16-bit shorts, so only the low 16 bits of each
 * field are kept.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ShortPairWriter implements ThrowingHandler
{
    int lineWidth;
    int lineCount;

    ShortPairWriter()
    {
    }

    ShortPairWriter(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception
    {
        lineWidth = reader.readShort() & 0xffff;
        lineCount = reader.readInt();
    }

    @Override
    public final void handle(BinaryWriter target) throws Exception
    {
        target.writeShort((short) lineWidth);
        target.writeShort((short) lineCount);
    }
}
