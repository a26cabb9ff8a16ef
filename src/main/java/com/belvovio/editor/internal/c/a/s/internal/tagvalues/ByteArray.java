/*
 * Keeps the values of a TIFF BYTE field (type code 1) and converts them to and from a TIFF stream.
 * readValues takes up to 4 bytes inline from the entry's value field and takes longer data from
 * the 32-bit offset stored there. writeValues emits the inline form and writeData the out-of-line
 * form, and both use that same 4-byte limit. createCopy makes an empty instance with the same tag
 * number and copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of bytes.
 Corresponds to TIFF <b>BYTE</b> type.

*/
public final class ByteArray extends TagValue
{
	private byte[] values;

	public final void setValues(byte[] value)
	{
		values = value;
	}

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	@Override
	public final long getElementSize()
	{
		return 1;
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public ByteArray(int tagNumber)
	{
		// Keeps only the low 16 bits of the tag number, e.g. 0x10100 becomes 0x0100.
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final int getType()
	{
		return 1;
	}

	@Override
	public final Object getValue()
	{
		return values;
	}

	@Override
	public final void setValue(Object value)
	{
		// Null is accepted and clears the values; other objects that are not byte[] are rejected.
		if (value != null && !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(value,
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
		// Writes only data longer than 4 bytes: 10 bytes are written and 10 returned, while 3
		// bytes return 0.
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
			// Masked as an unsigned 32-bit offset; if the data would run past the stream end,
			// values is left unchanged.
			long offset = reader.readLong(length) & 0xffffffffL;
			// avoid reading beyond the end of the file
			if (offset + count <= reader.getLength())
			{
				values = reader.readBytes(offset, count);
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new ByteArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((ByteArray) target).values = (byte[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneBytes(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		writer.writeBytes(values);
		// Pads the inline value to 4 bytes, e.g. 3 bytes get one zero byte.
		writer.writeBytes(new byte[4 - values.length]);
	}
}
