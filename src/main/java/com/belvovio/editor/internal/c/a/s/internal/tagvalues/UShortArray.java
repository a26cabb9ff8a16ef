/*
 * Keeps the values of a TIFF SHORT field (type code 3), which are unsigned 16-bit integers held in
 * an int[], and converts them to and from a TIFF stream. Up to two values fit the entry's 4-byte
 * value field and are handled inline by readValues and writeValues. Three or more go through the
 * stored offset and writeData. createCopy makes an empty instance with the same tag number and
 * copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of unsigned shorts.
 Corresponds to TIFF <b>SHORT</b> type.

*/
public final class UShortArray extends TagValue
{
	private int[] values;

	public final int[] getValues()
	{
		return values;
	}
	public final void setValues(int[] value)
	{
		values = value;
	}

	/**
	 * Each value takes 2 bytes in the file though it is held as an int, which leaves room for the
	 * full 0 to 65535 range.
	 */
	@Override
	public final long getElementSize()
	{
		return 2;
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public UShortArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	@Override
	public final int getType()
	{
		return 3;
	}

	@Override
	public final Object getValue()
	{
		return values;
	}

	@Override
	public final void setValue(Object value)
	{
		if (value != null
			&& !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(value,
			int[].class))
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only ushort array is supported.");
		}
		values = (int[])com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value,
			int[].class);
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
		// Writes only three or more values: 4 values occupy and return 8 bytes, while one or two
		// return 0.
		if (values != null && valuesSize > 2)
		{
			writer.writeUInt16s(values);
			count += 2 * valuesSize;
		}
		return count;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		// Two values or fewer are read inline at the value field position; otherwise the stored
		// unsigned offset is followed if count * 2 bytes fit before the stream end.
		if (count <= 2)
		{
			values = reader.readUInt16s(length, count);
		}
		else
		{
			long offset = reader.readLong(length) & 0xffffffffL;
			// avoid reading beyond the end of the file
			if (offset + count * 2 <= reader.getLength())
			{
				values = reader.readUInt16s(offset, count);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new UShortArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((UShortArray) target).values = (int[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneInts(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		long valueSize = 4L - 2L * com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.values)
			.getLength();
		writer.writeUInt16s(this.values);
		writer.writeBytes(new byte[(int)valueSize]);

	}
}
