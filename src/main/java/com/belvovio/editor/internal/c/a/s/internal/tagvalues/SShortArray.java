/*
 * Keeps the values of a TIFF SSHORT field (type code 8), which are 16-bit signed integers, and
 * converts them to and from a TIFF stream. Up to two values fit the entry's 4-byte value field, so
 * readValues and writeValues handle those inline. Three or more go through the stored offset and
 * writeData. createCopy makes an empty instance with the same tag number and copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of signed shorts.
 Corresponds to TIFF <b>SSHORT</b> type.

*/
public final class SShortArray extends TagValue
{
	private short[] values;

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	@Override
	public final long getElementSize()
	{
		return 2;
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public SShortArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final int getType()
	{
		return 8;
	}

	@Override
	public final Object getValue()
	{
		return values;
	}

	@Override
	public final void setValue(Object value)
	{
		// Null clears the values; other objects that are not short[] are rejected.
		if (value != null
			&& !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(value,
			short[].class))
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only signed short array is supported.");
		}
		values = (short[])com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value,
			short[].class);
	}

	@Override
	public final long writeData(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		if (writer == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("dataStream");
		}

		long count = 0;
		long valuesSize = com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values).getLength();
		// Writes only three or more values, 2 bytes each: 5 values return 10, while one or two
		// return 0.
		if (values != null && valuesSize > 2)
		{
			writer.writeShorts(values);
			count += 2 * valuesSize;
		}
		return count;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		if (count <= 2)
		{
			values = reader.readShorts(length, count);
		}
		else
		{
			// Masked as an unsigned 32-bit offset; if count * 2 bytes from there would run past
			// the stream end, values stays unchanged.
			long offset = reader.readLong(length) & 0xffffffffL;
			// avoid reading beyond the end of the file
			if (offset + count * 2 <= reader.getLength())
			{
				values = reader.readShorts(offset, count);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new SShortArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((SShortArray) target).values = (short[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneShorts(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		// Zero bytes that complete the 4-byte field: one short needs 4 - 2 = 2, and two need none.
		long valueSize = 4L - 2L * com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.values)
			.getLength();
		writer.writeShorts(this.values);
		writer.writeBytes(new byte[(int)valueSize]);

	}
}
