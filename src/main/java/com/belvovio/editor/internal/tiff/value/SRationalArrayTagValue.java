package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.tiff4.Rational2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * SRational array TIFF tag value.
 */
public final class SRationalArrayTagValue extends ArrayTag {

	private Rational2[] values;

	/**
	 * Gets the tag value.
	 */
	public Rational2[] getValues8() {
		return values;
	}

	public void setValues(Rational2[] value) {
		values = value;
	}

	public SRationalArrayTagValue(int tagId) {
		super(tagId);
	}

	/*
	 * Gets the BLOB-presentation of tag value.
	 */
	@Override
	public Array2 getValueBlob() {
		return ArrayHelper2.fromArray((Object) values);
	}

	/**
	 * Gets array element size in bytes.
	 */
	@Override
	public long getElementSize() {
		return 8L;
	}

	/**
	 * Gets data type.
	 */
	@Override
	public int getDataType() {
		return 10;
	}

	/**
	 * Gets stored values.
	 */
	@Override
	public Object getValues() {
		return values;
	}

	/**
	 * Sets stored values.
	 */
	@Override
	public void setValues(Object value) {
		if (value != null && !TypeHelper.isOfType(value, Rational2[].class)) {
			throw new ArgumentException("Only TiffSRational array is supported.");
		}

		values = TypeHelper.asType(value, Rational2[].class);
	}

	/**
	 * Writes tag data to specified data stream. And returns the number of
	 * bytes written.
	 * 
	 * @param dataStream
	 *            The binary stream.
	 * @return Number of bytes written.
	 */
	@Override
	public long readValue(BinaryStream dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		// an empty value is written as a single default rational
		Rational2[] valuesToWrite = values;
		if (values == null || values.length == 0) {
			valuesToWrite = new Rational2[] { new Rational2() };
		}

		dataStream.writeSignedRationals(valuesToWrite);
		long size = TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Integer.valueOf(valuesToWrite.length),
				9)), 10) * 8L), 10);

		return size;
	}

	/**
	 * Reads tag data from specified data stream.
	 * 
	 * @param dataStream
	 *            The binary stream.
	 * @param count
	 *            The values count.
	 */
	@Override
	protected void readData(BinaryStream dataStream, long count) {
		// get value's address
		long address = dataStream.readLong() & 0xffffffffL;
		dataStream.seek(address, 0);
		values = dataStream.readSignedRationals(count);
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new SRationalArrayTagValue(getTagId());
	}

	/**
	 * Copies data into specified tag object.
	 */
	@Override
	protected void copyTo(TiffDataType2 tag) {
		((SRationalArrayTagValue) tag).values = cloneRationals(values);
		super.copyTo(tag);
	}

	/**
	 * Writes tag data to specified data stream.
	 * 
	 * @param dataStream
	 *            The binary stream.
	 */
	@Override
	protected void writeValue(BinaryStream dataStream) {
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}

	/*
	 * Creates a shallow copy of the rationals array.
	 */
	private static Rational2[] cloneRationals(Rational2[] input) {
		Rational2[] result = null;
		if (input != null) {
			result = new Rational2[input.length];
			for (long i = 0; TypeHelper.toLong(Long.valueOf(i), 10) < input.length; ++i) {
				result[(int) i] = input[(int) i];
			}
		}
		return result;
	}
}
