/*
 * Stores a float array as a tag value and moves it between memory and the binary stream. The base
 * class uses getElementSize and the array length to decide placement. One float fits the 4-byte
 * entry and is written by writeValues. Two or more floats go to a separate data block through
 * writeData, and the entry holds that block's offset. readValues follows the same split when
 * loading.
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

public final class FloatArrayTag extends TagValue
{
	public FloatArrayTag(int tagNumber)
	{
		// Only the low 16 bits of the tag number are kept, so 0x10110 becomes 0x0110.
		super(tagNumber & 0xffff);
	}
	
	private float[] values;
	
	@Override
	public long getElementSize()
	{
		return 4;
	}
	
	@Override
	public Array2 getArray()
	{
		return ArrayHelper2.wrap(this.values);
	}
	
	@Override
	public int getType()
	{
		return 11;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		// A null value clears the array, and any object that is not a float[] throws
		// ArgumentException.
		if (value == null || TypeHelper.isInstance2(value, float[].class))
		{
			this.values = TypeHelper.asType(value, float[].class);
		}
		else
		{
			throw new ArgumentException("Only float array is supported.");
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
			// Writes only when there are two or more floats: 3 floats are written and reported as
			// 12 bytes, while 0 or 1 floats report 0.
			if (this.values != null && length > 1)
			{
				dataStream.writeFloats(this.values);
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
			this.values = reader.readFloats(offset, 1);
		}
		else
		{
			// With more than one value, the entry holds an unsigned 32-bit offset. If the block
			// would run past the end of the reader, values keeps its previous content.
			long ofs = reader.readLong(offset) & 0xffffffffL;
			if (ofs + count * 4 <= reader.getLength())
			{
				this.values = reader.readFloats(ofs, count);
			}
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new FloatArrayTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((FloatArrayTag) type).values = ArrayCopies.cloneFloats(this.values);
		super.copyTo(type);
	}
	
	@Override
	protected void writeValues(BinaryWriter writer)
	{
		writer.writeFloats(this.values);
		// Pads the 4-byte field: one float needs no padding, and an empty array writes 4 zero
		// bytes.
		writer.writeBytes(new byte[4 - this.values.length * 4]);
	}
}
