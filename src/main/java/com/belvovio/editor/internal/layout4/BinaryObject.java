/*
 * Shape item that holds raw bytes. applyStyle reads getLevel() bytes into data, and writeContent
 * writes data back unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class BinaryObject extends ShapeLeveledItem
{
    private byte[] data;

    BinaryObject(int shapeLevel, int length)
    {
        super(shapeLevel, length);
    }

    /**
     * The length handed to the base class is taken from the array itself.
     */
    BinaryObject(int shapeLevel, byte[] data)
    {
        super(780, data.length);
        this.data = data;
    }

    @Override
    final void applyStyle(BinaryReader2 reader) throws Exception
    {
        // The number of bytes read is whatever getLevel() returns.
        data = reader.readBytes(this.getLevel());
    }

    @Override
    final void writeContent(BinaryWriter writer) throws Exception
    {
        writer.writeBytes(this.data);
    }

    final byte[] getData()
    {
        return data;
    }
}
