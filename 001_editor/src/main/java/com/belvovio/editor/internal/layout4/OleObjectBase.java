/*
 * Reads an external link record and builds the matching subtype, handing it the same reader to
 * continue from. Subclasses report their object type and can set the progId value returned by
 * getProgId.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

abstract class OleObjectBase
{
	static OleObjectBase create(BinaryReader2 reader) throws Exception
	{
		ExternalLinkRecord record = ExternalLinkRecord.read(reader);
		if (record == null)
		{
			return null;
		}
		
		// Type 1 yields EmbeddedObject and type 2 OleObjectData. Any other type throws, while a
		// missing record returns null.
		switch (record.getType())
		{
			case 1:
				return new EmbeddedObject(record, reader);
			case 2:
				return new OleObjectData(record, reader);
			default:
				throw new IllegalStateException("Unexpected OleObjectType value.");
		}
	}
	
	abstract void read(BinaryWriter reader) throws Exception;

	abstract int getObjectType();

	protected String progId;
	
	final String getProgId()
	{
		return progId;
	}
}
