/*
 * Keeps the values of a TIFF SLONG field (type code 9), which are 32-bit signed integers, and
 * converts them to and from a TIFF stream. Only a single value fits the entry's 4-byte value
 * field, so readValues and writeValues handle one inline value. Anything longer goes through the
 * stored offset and writeData. createCopy makes an empty instance with the same tag number and
 * copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of signed integers.
 Corresponds to TIFF <b>SLONG</b> type.

*/
public final class SLongArray extends TagValue
{
	private int[] values;

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	@Override
	public final long getElementSize()
	{
		return 4;
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public SLongArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final int getType()
	{
		return 9;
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
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only signed integer array is supported.");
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
		// Writes only two or more values, 4 bytes each: 3 values return 12, while a single inline
		// value returns 0.
		if (values != null && valuesSize > 1)
		{
			writer.writeInts(values);
			count += 4 * valuesSize;
		}
		return count;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		// A count of 1 is read inline at the value field position; larger counts follow the 32-bit
		// offset stored there, masked as unsigned, and are skipped if count * 4 bytes would run
		// past the stream end.
		if (count == 1)
		{
			values = reader.readInts(length, 1);
		}
		else
		{
			long offset = reader.readLong(length) & 0xffffffffL;
			// avoid reading beyond the end of the file
			if (offset + count * 4 <= reader.getLength())
			{
				values = reader.readInts(offset, count);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new SLongArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((SLongArray) target).values = (int[])com.belvovio.editor.internal.pixels3.ArrayCopies.duplicateInts(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		// Padding that fills the 4-byte field: one value leaves 4 - 4 = 0 bytes.
		long valueSize = 4L - 4L * com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.values).getLength();
		writer.writeInts(this.values);
		writer.writeBytes(new byte[(int)valueSize]);

	}
}
