/*
 * Keeps the values of a TIFF LONG field (type code 4), which are unsigned 32-bit integers held in
 * a long[], and converts them to and from a TIFF stream. A single value fits the entry's 4-byte
 * value field and is handled inline by readValues and writeValues. Longer arrays go through the
 * stored offset and writeData. createCopy makes an empty instance with the same tag number and
 * copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of unsigned longs.
 Corresponds to TIFF <b>LONG</b> type.

*/
public final class ULongArray extends TagValue
{
	private long[] values;

	public final long[] getValues()
	{
		return values;
	}
	public final void setValues(long[] value)
	{
		values = value;
	}

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public ULongArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	/**
	 * Each value occupies 4 bytes in the file even though it is held in a Java long.
	 */
	@Override
	public final long getElementSize()
	{
		return 4;
	}

	@Override
	public final int getType()
	{
		return 4;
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
			long[].class))
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only uint array is supported.");
		}
		values = (long[])com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(value,
			long[].class);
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
		if (values != null && valuesSize > 1)
		{
			writer.writeLongs(values);
			// Counts 4 file bytes per value, not the 8 of a Java long: 3 values return 12.
			count += valuesSize * 4;
		}
		return count;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		if (count == 1)
		{
			values = reader.readLongs(length, 1);
		}
		else
		{
			// Masked as an unsigned 32-bit offset; the read is skipped, leaving values unchanged,
			// if count * 4 bytes would run past the stream end.
			long offset = reader.readLong(length) & 0xffffffffL;
			// avoid reading beyond the end of the file
			if (offset + count * 4 <= reader.getLength())
			{
				values = reader.readLongs(offset, count);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new ULongArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((ULongArray) target).values = (long[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneLongs(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		writer.writeLongs(values);
		// One value fills the field exactly, so no padding bytes follow.
		writer.writeBytes(new byte[4 - values.length * 4]);

	}
}
