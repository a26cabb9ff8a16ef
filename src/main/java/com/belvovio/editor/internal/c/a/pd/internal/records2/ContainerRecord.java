package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

/** 
 Container with other records. One or many
*/
public class ContainerRecord extends BaseXmlWriter
{

	/**
	 * Child records are parsed and discarded. Each child must consume at least one byte, or this
	 * loop never ends. A child that reads past the end also stops the loop.
	 */
	@Override
	protected void emitValue(BinaryReader2 reader)
	{
		long dataSize = reader.readUInt32();

		// End position of the container's data in the stream
		long octalSize = reader.getBaseStream().getPosition() + (dataSize & 0xFFFFFFFFL);

		// read child records up to the end of the container
		while (reader.getBaseStream().getPosition() < octalSize)
		{
			ChildRecord childRecord = new ChildRecord();
			childRecord.writeValue(reader);
		}
	}

	@Override
	protected void emitAttribute(BinaryWriter writer)
	{
		// Writes only a zero and emits no child records.
		writer.writeUInt32(0);
	}
}
