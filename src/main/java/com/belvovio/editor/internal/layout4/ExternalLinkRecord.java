/*
 * Holds an external link record, a type and three strings, and reads it from or writes it to a
 * binary stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ExternalLinkRecord 
{
	private int type;
	private String first;
	private String second;
	private String third;

	ExternalLinkRecord(int type, String source, String fileName, String sourceVariable) 
	{
		this.type = type;
		this.first = source;
		this.second = fileName;
		this.third = sourceVariable;
	}

	static ExternalLinkRecord read(BinaryReader2 reader) throws Exception 
	{
		// Skips a leading int. Stored kind 1 becomes type 2 and kinds 2 or 3 become type 1; any
		// other kind returns null.
		reader.readInt();
		int recordType = 0;
		switch (reader.readInt()) 
		{
		case 1:
			recordType = 2;
			break;
		case 2:
		case 3:
			recordType = 1;
			break;
		default:
			return null;
		}

		String name = ExtensionRegistry.readString(reader);
		String fileName = "";
		String sourceVariable = "";
		// Type 2 reads two more strings; type 1 skips two ints and keeps empty strings.
		if (recordType == 2) 
		{
			fileName = ExtensionRegistry.readString(reader);
			sourceVariable = ExtensionRegistry.readString(reader);
		} 
		else 
		{
			reader.readInt();
			reader.readInt();
		}
		return new ExternalLinkRecord(recordType, name, fileName, sourceVariable);
	}

	final void write(BinaryWriter writer) throws Exception 
	{
		writer.writeInt(1281);
		// Type 2 is written as kind 1 and anything else as kind 2, so a record read from kind 3 is
		// written back as kind 2. All three strings follow in either case.
		writer.writeInt(this.type == 2 ? 1 : 2);
		ExtensionRegistry.writeString(writer, this.first);
		ExtensionRegistry.writeString(writer, this.second);
		ExtensionRegistry.writeString(writer, this.third);
	}

	final int getType() 
	{
		return this.type;
	}

	final String getFirst() 
	{
		return this.first;
	}

	final String getSecond() 
	{
		return this.second;
	}

	final String getThird() 
	{
		return this.third;
	}
}
