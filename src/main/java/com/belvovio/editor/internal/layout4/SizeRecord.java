package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/** 
 Record of a width and a height, each stored as an unsigned 16-bit value.
*/
final class SizeRecord implements ThrowingHandler
{
    /**
     Gets the width.
    */
    int width;

    /**
     Gets the height.
    */
    private int height;

    /**
	 * Initializes a new instance of the {@link SizeRecord} class.
	 */
    SizeRecord()
    {
    }

    /**
	 * Initializes a new instance of the {@link SizeRecord} class.
	 *
	 * @param reader The reader to read.
	 */
    SizeRecord(BinaryReader2 reader) throws Exception
    {
        this.width = reader.readUInt16() & 0xFFFF;
        this.height = reader.readUInt16() & 0xFFFF;
    }

    @Override
    public final void handle(BinaryWriter writer) throws Exception
    {
        writer.writeInt16((short) width);
        writer.writeInt16((short) height);
    }
}
