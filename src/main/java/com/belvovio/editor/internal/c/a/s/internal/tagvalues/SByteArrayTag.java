/*
 * Stores a signed byte array as a tag value. Arrays of up to 4 bytes live in the entry itself:
 * writeValues writes them and the inline branch of readValues reads them. Longer arrays go to a
 * separate data block through writeData, and the entry holds their offset. createCopy and copyTo
 * produce a tag with the same number and copied values.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pixels3.ArrayCopies;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class SByteArrayTag extends TagValue
{
	public SByteArrayTag(int tagNumber)
	{
		// Only the low 16 bits of the tag number are kept.
		super(tagNumber & 0xffff);
	}
	
	private byte[] values;
	
	@Override
	public Array2 getArray()
	{
		return ArrayHelper2.wrap(this.values);
	}
	
	@Override
	public long getElementSize()
	{
		return 1;
	}
	
	@Override
	public int getType()
	{
		return 6;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		if (value == null || TypeHelper.isInstance2(value, byte[].class))
		{
			this.values = TypeHelper.asType(value, byte[].class);
		}
		else
		{
			throw new ArgumentException("Only signed byte array is supported.");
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
			// up to 4 bytes are stored inline in the entry
			long hasWritten = 0;
			long length = ArrayHelper2.wrap(this.values).getLength();
			// For 10 bytes this writes and reports 10, while arrays of 4 bytes or fewer report 0.
			if (this.values != null && length > 4)
			{
				dataStream.writeBytesCopy(this.values);
				hasWritten = length;
			}
			
			return hasWritten;
		}
	}
	
	@Override
	protected void readValues(BinaryReader2 reader, long offset, long count)
	{
		if (count <= 4)
		{
			// Short arrays are read straight from the entry at offset, taking only count bytes of
			// the 4-byte field.
			this.values = reader.readBytesCopy(offset, count);
		}
		else
		{
			// Longer data is found through the unsigned 32-bit offset in the entry. It is read
			// only if offset plus count stays within the reader; otherwise values keeps its
			// previous content.
			long ofs = reader.readLong(offset) & 0xffffffffL;
			if (ofs + count <= reader.getLength())
			{
				this.values = reader.readBytesCopy(ofs, count);
			}
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new SByteArrayTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((SByteArrayTag) type).values = ArrayCopies.duplicateBytes(this.values);
		super.copyTo(type);
	}
	
	@Override
	protected void writeValues(BinaryWriter writer)
	{
		writer.writeBytesCopy(this.values);
		// Pads to the 4-byte field: 3 bytes get 1 zero byte, and an empty array gets 4.
		writer.writeBytes(new byte[4 - this.values.length]);
	}
}
