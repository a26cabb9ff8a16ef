/*
 * Typed list of ChunkHeader entries, each item built by reading a ChunkHeader from the binary
 * reader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ShapeFactory extends TypedList<ChunkHeader>
{
    ShapeFactory()
    {
        super(22);
    }

    @Override
    protected final ThrowingHandler readItem(BinaryReader2 reader) throws Exception
    {
        return new ChunkHeader(reader);
    }
}
