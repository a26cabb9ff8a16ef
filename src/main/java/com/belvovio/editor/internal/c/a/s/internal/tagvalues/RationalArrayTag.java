/*
 * Stores an array of Rational3 values as a tag whose elements take 8 bytes each. Because of that
 * size, a non-empty array never fits the 4-byte entry. writeData writes the array to a separate
 * data block, the base class writes its offset into the entry, and readValues loads the array back
 * through that offset. createCopy and copyTo produce a copied tag with its own array. getValues
 * and setValues reach the same field as getValue and setValue, but setValues skips the type check.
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

public final class RationalArrayTag extends TagValue
{
	private com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] values;
	
	public RationalArrayTag(int tagNumber)
	{
		// Only the low 16 bits of the tag number are kept.
		super(tagNumber & 0xffff);
	}
	
	public final com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] getValues()
	{
		return this.values;
	}
	
	public final void setValues(com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] value)
	{
		this.values = value;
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
		return 5;
	}
	
	@Override
	public Object getValue()
	{
		return this.values;
	}
	
	@Override
	public void setValue(Object value)
	{
		// A null value clears the array, and any object that is not a Rational3 array throws
		// ArgumentException.
		if (value == null || TypeHelper.isInstance2(value, com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[].class))
		{
			this.values = TypeHelper
				.asType(value, com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[].class);
		}
		else
		{
			throw new ArgumentException("Only TiffRational array is supported.");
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
		com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] data = this.values;
		if (this.values == null || this.values.length == 0)
		{
			data = new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] { new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3() };
		}
		
		dataStream.writeRationals(data);
		// Reports 8 bytes per element written: 3 rationals give 24, and a null or empty array
		// gives 8 for its single default element.
		return 8 * ArrayHelper2.wrap((Object) data).getLength();
	}
	
	@Override
	protected void readValues(BinaryReader2 reader, long offset, long count)
	{
		// The entry always holds an unsigned 32-bit offset here. values is set only if the offset
		// plus 8 bytes per element stays within the reader's length; otherwise it keeps its
		// previous content.
		long ofs = reader.readLong(offset) & 0xffffffffL;
		if (ofs + count * 8 <= reader.getLength())
		{
			this.values = reader.readRationals(ofs, count);
		}
	}
	
	@Override
	protected TiffDataType2 createCopy()
	{
		return new RationalArrayTag(this.getTagNumber());
	}
	
	@Override
	protected void copyTo(TiffDataType2 type)
	{
		((RationalArrayTag) type).values = copyRationals(this.values);
		// The target must be a RationalArrayTag or the cast throws ClassCastException.
		super.copyTo(type);
	}
	
	@Override
	protected void writeValues(BinaryWriter writer)
	{
		// Any non-empty array has a data size of at least 8 bytes, so writeBody writes the offset
		// instead of calling this.
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
	
	private static com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] copyRationals(com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] array)
	{
		com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[] result = null;
		if (array != null)
		{
			result = new com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3[array.length];
			// The long counter is masked to 32 bits and cast to int for indexing. Only references
			// are copied, so the new array shares its Rational3 objects with the source. A null
			// array gives null.
			for (long i = 0; (i & 0xffffffffL) < array.length; i += 1)
			{
				result[(int)i] = array[(int)i];
			}
		}
		
		return result;
	}
}
