/*
 * Keeps the raw bytes of a TIFF UNDEFINED field (type code 7) and converts them to and from a TIFF
 * stream. It derives from the base entry type directly, so besides reading and writing the data it
 * supplies its own count, data size and entry body. Up to 4 bytes sit inline in the entry's value
 * field. Longer data is written by writeData and referenced from writeBody through an offset.
 * createCopy makes an empty instance with the same tag number and copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of bytes interpreted according to the field settings.
 Corresponds to TIFF <b>UNDEFINED</b> type.

*/
public final class UndefinedByteArray extends
	com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2
{
	private byte[] values;

	public final void setValues(byte[] value)
	{
		values = value;
	}

	@Override
	public final long getCount()
	{
		long result = 0;
		// Null values give a count of 0.
		if (values != null)
		{
			result = values.length & 4294967295L;
		}
		return result;
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public UndefinedByteArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final int getType()
	{
		return 7;
	}

	@Override
	public final long getDataSize()
	{
		long tempVar = getCount();
		long valueSize = (tempVar & 4294967295L);
		// Inline data takes no space outside the entry: 3 bytes give 0, while 9 bytes give 9.
		if (valueSize <= 4)
		{
			valueSize = 0;
		}
		return valueSize;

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
			byte[].class))
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only byte array is supported.");
		}
		values = (byte[])com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
			value,
			byte[].class);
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
		if (values != null && valuesSize > 4)
		{
			writer.writeBytes(values);
			count += valuesSize;
		}
		return count;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		if (count <= 4)
		{
			values = reader.readBytes(length, count);
		}
		else
		{
			// Masked as an unsigned 32-bit offset; data that would run past the stream end is not
			// read.
			long offset = reader.readLong(length) & 0xffffffffL;
			if (offset + count <= reader.getLength())
			{
				values = reader.readBytes(offset, count);
			}
		}
	}

	@Override
	protected final void writeBody(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer, long length)
	{
		// Over 4 bytes, the body holds the offset passed in as length, masked to 32 bits.
		// Otherwise it holds the bytes themselves padded to 4, e.g. 2 bytes plus 2 zeros, or 4
		// zeros for null.
		if ((this.getCount() & 4294967295L) > 4)
		{
			writer.writeLong(length & 4294967295L);

		}
		else
		{
			if (values != null)
			{
				writer.writeBytes(values);
				writer.writeBytes(new byte[4 - values.length]);

			}
			else
			{
				writer.writeBytes(new byte[4]);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new UndefinedByteArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((UndefinedByteArray) target).values = (byte[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneBytes(this.values);
		super.copyTo(target);
	}
}
