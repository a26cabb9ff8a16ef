/*
 * Keeps the values of a TIFF DOUBLE field (type code 12) and converts them to and from a TIFF
 * stream. Each value takes 8 bytes, more than the 4-byte value field of an entry, so the data
 * always lives out of line. readValues always follows the stored offset and writeData always
 * writes, while writeValues, the inline path, refuses. createCopy makes an empty instance with the
 * same tag number and copyTo fills it.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

/**
 Array of double precision floating point numbers.
 Corresponds to TIFF <b>DOUBLE</b> type.

*/
public final class DoubleArray extends TagValue
{
	private double[] values;

	@Override
	public final com.belvovio.editor.internal.dotnet.System.Array2 getArray()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(values);
	}

	/**
	 Initializes a new instance of the class.
	 @param tagNumber The tag number.
	*/
	public DoubleArray(int tagNumber)
	{
		super(Integer.valueOf(tagNumber & 65535));
	}

	@Override
	public final int getType()
	{
		return 12;
	}

	@Override
	public final long getElementSize()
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
		// Null clears the values; other objects that are not double[] are rejected.
		if (value != null
			&& !com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(value,
			double[].class))
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("Only double array is supported.");
		}
		values = (double[])com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(
			value,
			double[].class);
	}

	@Override
	public final long writeData(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		if (writer == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("dataStream");
		}

		double[] doubles = values;
		// Null or empty values still produce one 0.0, so 8 bytes are written and 8 returned; three
		// values give 24.
		if (values == null || values.length == 0)
		{
			doubles = new double[] { 0.0 };
		}

		writer.writeDoubles(doubles);
		return com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(doubles).getLength() * 8;
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		// Masked as an unsigned 32-bit offset; the data needs count * 8 bytes, so 3 doubles at
		// offset 100 need a stream length of at least 124, otherwise values stays unchanged.
		long offset = reader.readLong(length) & 0xffffffffL;
		// avoid reading beyond the end of the file
		if (offset + count * 8 <= reader.getLength())
		{
			values = reader.readDoubles(offset, count);
		}
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		return new DoubleArray(getTagNumber());
	}

	@Override
	protected final void copyTo(com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 target)
	{
		((DoubleArray) target).values = (double[])com.belvovio.editor.internal.pixels3.ArrayCopies
			.cloneDoubles(this.values);
		super.copyTo(target);
	}

	@Override
	protected final void writeValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException("The tag value cannot fit 4 bytes.");
	}
}
