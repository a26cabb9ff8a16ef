/*
 * Stores an array of Rational2 values as a tag with 8-byte elements. Because of that size, a
 * non-empty array never fits the 4-byte entry and always goes to a separate data block. writeData
 * writes the values as int pairs, the base class writes the block's offset into the entry, and
 * readValues reads the pairs back through that offset. createCopy and copyTo build a copied tag
 * that has its own array.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class SRationalArrayTag extends TagValue
{
	private com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] values;
	
	public SRationalArrayTag(int tagNumber)
	{
		// Only the low 16 bits of the tag number are kept.
		super(tagNumber & 0xffff);
	}
	
	@Override
	public Array2 getArray()
	{
		return ArrayHelper2.wrap((Object) this.values);
	}
	
	@Override
	public long getElementSize()
	{
		return 8;
	}
	
	@Override
	public int getType()
	{
		return 10;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		// A null value clears the array, and any object that is not a Rational2 array throws
		// ArgumentException.
		if (value == null || TypeHelper.isInstance2(value, com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[].class))
		{
			this.values = TypeHelper
				.asType(value, com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[].class);
		}
		else
		{
			throw new ArgumentException("Only TiffSRational array is supported.");
		}
	}
	
	@Override
	public long writeData(BinaryWriter dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}
		
		// an empty value is written as a single default rational
		com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] data = this.values;
		if (this.values == null || this.values.length == 0)
		{
			data = new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] { new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2() };
		}
		
		dataStream.writeIntPairs(data);
		// Reports 8 bytes per element: 2 values give 16, and a null or empty array gives 8 for its
		// single default element.
		return 8 * ArrayHelper2.wrap((Object) data).getLength();
	}
	
	@Override
	protected void readValues(BinaryReader2 reader, long offset, long count)
	{
		// The entry always holds an unsigned 32-bit offset here. values is replaced only if the
		// whole block of count times 8 bytes ends within the reader.
		long ofs = reader.readLong(offset) & 0xffffffffL;
		if (ofs + count * 8 <= reader.getLength())
		{
			this.values = reader.readIntPairs(ofs, count);
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new SRationalArrayTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((SRationalArrayTag) type).values = copyArray(this.values);
		// The target must be a SRationalArrayTag or the cast throws ClassCastException.
		super.copyTo(type);
	}
	
	@Override
	protected void writeValues(BinaryWriter writer)
	{
		// A non-empty array always has a data size of 8 bytes or more, so writeBody writes the
		// offset instead of calling this.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
	
	private static com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] copyArray(com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] array)
	{
		com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[] result = null;
		if (array != null)
		{
			result = new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2[array.length];
			// Copies element references one by one, so the new array shares its Rational2 objects
			// with the source; a null array gives null.
			for (long i = 0; (i & 0xffffffffL) < array.length; i += 1)
			{
				result[(int)i] = array[(int)i];
			}
		}
		
		return result;
	}
}
