/*
 * Stores an array of unsigned 32-bit values, held in Java longs, as a tag value with 4-byte
 * elements. The base class places the values by count. A single value fits the entry and goes
 * through writeValues. Two or more go to a separate data block through writeData, and the entry
 * holds their offset. readValues mirrors this split when loading.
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

public final class UIntArrayTag extends TagValue
{
	private long[] values;
	
	public UIntArrayTag(int tagNumber)
	{
		// Only the low 16 bits of the tag number are kept.
		super(tagNumber & 0xffff);
	}
	
	@Override
	public Array2 getArray()
	{
		return ArrayHelper2.wrap(this.values);
	}
	
	@Override
	public long getElementSize()
	{
		return 4;
	}
	
	@Override
	public int getType()
	{
		return 13;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		// A null value clears the array, and any object that is not a long[] throws
		// ArgumentException.
		if (value == null || TypeHelper.isInstance2(value, long[].class))
		{
			this.values = TypeHelper.asType(value, long[].class);
		}
		else
		{
			throw new ArgumentException("Only uint array is supported.");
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
			// a single value is stored inline in the entry
			long hasWritten = 0;
			long length = ArrayHelper2.wrap(this.values).getLength();
			// Writes only when there are two or more values, reporting 4 bytes each: 5 values
			// report 20, while 0 or 1 value report 0.
			if (this.values != null && length > 1)
			{
				dataStream.writeLongs(this.values);
				hasWritten = length * 4;
			}
			
			return hasWritten;
		}
	}
	
	@Override
	protected void readValues(BinaryReader2 reader, long offset, long count)
	{
		if (count == 1)
		{
			this.values = reader.readLongs(offset, 1);
		}
		else
		{
			// With more than one value, the entry holds an unsigned 32-bit offset. The block is
			// read only if it ends within the reader; otherwise values keeps its previous content.
			long ofs = reader.readLong(offset) & 0xffffffffL;
			if (ofs + count * 4 <= reader.getLength())
			{
				this.values = reader.readLongs(ofs, count);
			}
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new UIntArrayTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((UIntArrayTag) type).values = ArrayCopies.cloneLongs(this.values);
		super.copyTo(type);
	}
	
	@Override
	protected void writeValues(BinaryWriter writer)
	{
		writer.writeLongs(this.values);
		// Pads the 4-byte field: one value needs no padding, and an empty array writes 4 zero
		// bytes.
		writer.writeBytes(new byte[4 - this.values.length * 4]);
	}
}
