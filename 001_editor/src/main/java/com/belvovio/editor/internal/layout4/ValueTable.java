/*
 * Reads a list of position entries from binary data, using 64-bit or 32-bit reads depending on the
 * version flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ValueTable extends TypedList<PositionWriter>
{
    private int flag;

    ValueTable(int flag)
    {
        super(DocVersionUtils.isAtLeast(flag) ? 2 : 4);
        this.flag = flag;
    }

    final int getByteOffset(int index)
    {
        // Shifting left by 9 multiplies by 512, so position 3 gives byte offset 1536.
        return getItem(index).getPosition() << 9;
    }

    @Override
    protected final ThrowingHandler readItem(BinaryReader2 reader) throws Exception
    {
        return new PositionWriter(DocVersionUtils.isAtLeast(flag) ? (int) reader.readLong() : reader.readInt());
    }
}
