/*
 * A record of type 4008 holding raw bytes that getString and setString map one byte per character.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringRecord extends ParentedRecord
{
	protected byte[] data = new byte[0];

	public StringRecord(RecordContext context)
	{
		super(context);
		getHeader().setRecordType(4008);
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		// The header length is capped at the bytes left in the stream and never goes below zero,
		// so an oversized length reads a shorter array instead of running past the end.
		int length = getHeader().getLength();
		long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
		if (length > remaining)
		{
			length = (int)Math.max(0L, remaining);
		}
		this.data = reader.readBytes(length);
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeBytes(this.data);
	}

	@Override
	public int getRecordSize()
	{
		return this.data.length;
	}

	public String getString()
	{
		if (this.data.length > 0)
		{
			char[] clist = new char[this.data.length];
			for (int i = 0; i < this.data.length; i++)
			{
				// Masking with 0xff maps each byte to a char from 0 to 255.
				clist[i] = (char)(this.data[i] & 0x00ff);
			}
			return StringHelper.fromChars(clist);
		}
		return "";
	}

	public void setString(String value)
	{
		if (value != null)
		{
			this.data = new byte[value.length()];
			for (int i = 0; i < this.data.length; i++)
			{
				// Keeps only the low 8 bits of each char, so 0x141 becomes 0x41. A null value
				// leaves the bytes unchanged.
				this.data[i] = (byte)(((int)value.charAt(i)) & 0x00ff);
			}
		}
	}
}
