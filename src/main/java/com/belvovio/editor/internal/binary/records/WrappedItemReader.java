/*
 * Reads a clip record: an int32 count followed by a full node read via ItemReader, whose level
 * decides what body follows.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ClipInfo;

class WrappedItemReader
{
    public static ClipInfo readWrappedItem(BinaryReader2 reader)
    {
        ClipInfo wrapped = new ClipInfo();
        wrapped.setCount(reader.readInt32());
        wrapped.setClipPath(ItemReader.readItem(reader));

        return wrapped;
    }
}
