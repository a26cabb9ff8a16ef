/*
 * Stores a text value as a tag, encoded as Latin-1 with a terminating zero byte. Unlike the array
 * tags, it extends TiffDataType2 directly and keeps the full tag number. getCount is the encoded
 * length plus one, and every size decision uses it. A count of 4 or less is written inline by
 * writeBody and read from the entry itself. A longer count goes to a data block through writeData,
 * and writeBody writes its offset instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public final class StringTag extends TiffDataType2
{
	public StringTag(int tagNumber)
	{
		super(tagNumber);
	}
	
	private String value;
	
	public final String getString()
	{
		return this.value;
	}
	
	public final void setString(String value)
	{
		this.value = value;
	}
	
	@Override
	public long getCount()
	{
		// includes the terminating null byte
		long result = 1;
		if (this.value != null)
		{
			// For example, "abc" counts 4, and a null string counts 1.
			result += TextEncodings.forName("Latin1").getByteCount(this.value);
		}
		
		return result;
	}
	
	@Override
	public int getType()
	{
		return 2;
	}
	
	@Override
	public long getDataSize()
	{
		long result = this.getCount();
		// A count of 4 fits the entry, so "abc" has data size 0 while "abcd" has 5.
		if (result <= 4)
		{
			result = 0;
		}
		
		return result;
	}
	
	@Override
	public Object getValue()
	{
		return this.value;
	}
	
	@Override
	public void setValue(Object value)
	{
		if (value == null || TypeHelper.isInstance2(value, String.class))
		{
			this.value = TypeHelper.asType(value, String.class);
		}
		else
		{
			throw new ArgumentException("Only string is supported.");
		}
	}
	
	@Override
	public long writeData(BinaryWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		else
		{
			long result = 0;
			if (this.getCount() > 4)
			{
				result = this.writeString(dataStream);
			}
			
			return result;
		}
	}
	
	@Override
	protected void readValues(BinaryReader2 reader, long offset, long count)
	{
		byte[] value = null;
		if (count > 4)
		{
			long ofs = reader.readLong(offset);
			// Text longer than 4 bytes is read from the stored offset only if it ends within the
			// reader; otherwise value keeps its previous content.
			if (ofs + count <= reader.getLength())
			{
				value = reader.readBytes(ofs, count);
			}
		}
		else
		{
			// Short text is taken from the 4-byte entry field itself.
			value = reader.readBytes(offset, 4);
		}
		
		if (value != null)
		{
			int validLength = (int)(count & 0xffffffffL);
			
			// the last byte is the null terminator
			for (int i = validLength - 1; i >= 0; --i)
			{
				// The loop runs at most once. For count 4 holding "abc" and a zero byte, i is 3,
				// so decode gets 0 and 3. A count of 0 skips the loop and leaves value unchanged.
				this.value = TextEncodings.forName("Latin1").decode(value, 0, i);
				break;
			}
		}
	}
	
	@Override
	protected void writeBody(BinaryWriter writer, long offset)
	{
		if (this.getCount() > 4)
		{
			writer.writeLong(offset);
		}
		else
		{
			this.writeString(writer);
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new StringTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((StringTag) type).value = this.value;
		// Java strings are immutable, so the copy can share the same String.
		super.copyTo(type);
	}
	
	private long writeString(BinaryWriter writer)
	{
		long hasWritten;
		if (this.value != null)
		{
			// at least one null byte, padded up to 4 bytes
			byte[] data = TextEncodings.forName("Latin1").encode(this.value);
			writer.writeBytes(data);
			// "ab" gets 2 zero bytes for 4 in total, and "abcdef" gets 1 for 7, which matches
			// getCount.
			int filledBytesCount = MathHelper.max(1, 4 - data.length);
			writer.writeBytes(new byte[filledBytesCount]);
			hasWritten = data.length + filledBytesCount;
		}
		else
		{
			// A null string still fills the 4-byte field with zeros.
			writer.writeBytes(new byte[4]);
			hasWritten = 4;
		}
		
		return hasWritten;
	}
}
