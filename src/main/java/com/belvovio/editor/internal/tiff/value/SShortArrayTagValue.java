package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * SShort array TIFF tag value.
 */
public final class SShortArrayTagValue extends ArrayTag {

	private short[] values;

	/**
	 * Gets the tag value.
	 */
	public short[] getValues9() {
		return values;
	}

	public void setValues(short[] value) {
		values = value;
	}

	public SShortArrayTagValue(int tagId) {
		super(tagId);
	}

	/*
	 * Gets the BLOB-presentation of tag value.
	 */
	@Override
	public Array2 getValueBlob() {
		return ArrayHelper2.fromArray(values);
	}

	/**
	 * Gets array element size in bytes.
	 */
	@Override
	public long getElementSize() {
		return 2L;
	}

	/**
	 * Gets data type.
	 */
	@Override
	public int getDataType() {
		return 8;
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
		if (value != null && !TypeHelper.isOfType(value, short[].class)) {
			throw new ArgumentException("Only signed short array is supported.");
		}

		values = TypeHelper.asType(value, short[].class);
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

		long size = 0;
		if (values != null && values.length > 2) {
			dataStream.writeShorts(values);
			size = TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Integer.valueOf(values.length),
					9)), 10) * 2L), 10);
		}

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
		if (TypeHelper.toLong(Long.valueOf(count), 10) <= 2) {
			// values are in reader
			values = dataStream.readShorts(count);
		} else {
			// get value's address
			long address = dataStream.readLong() & 0xffffffffL;
			dataStream.seek(address, 0);
			values = dataStream.readShorts(count);
		}
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new SShortArrayTagValue(getTagId());
	}

	/**
	 * Copies data into specified tag object.
	 */
	@Override
	protected void copyTo(TiffDataType2 tag) {
		((SShortArrayTagValue) tag).values = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2
				.copyArray(values);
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
		dataStream.writeShorts(values);

		// go to end
		dataStream.writeBytes(new byte[4 - values.length * 2]);
	}
}
