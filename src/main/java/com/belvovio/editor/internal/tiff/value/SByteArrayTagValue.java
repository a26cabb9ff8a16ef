package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * SByte array TIFF tag value.
 */
public final class SByteArrayTagValue extends ArrayTag {

	private byte[] values;

	/**
	 * Gets the tag value.
	 */
	public byte[] getValues6() {
		return values;
	}

	public void setValues(byte[] value) {
		values = value;
	}

	public SByteArrayTagValue(int tagId) {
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
		return 1L;
	}

	/**
	 * Gets data type.
	 */
	@Override
	public int getDataType() {
		return 6;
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
		if (value != null && !TypeHelper.isOfType(value, byte[].class)) {
			throw new ArgumentException("Only signed byte array is supported.");
		}

		values = TypeHelper.asType(value, byte[].class);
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
		if (values != null && values.length > 4) {
			dataStream.writeBytes2(values);
			size = TypeHelper.toLong(Integer.valueOf(values.length), 9);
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
		if (TypeHelper.toLong(Long.valueOf(count), 10) <= 4) {
			// value is in reader
			values = dataStream.readLargeBytes(count);
		} else {
			// get value's address
			long address = dataStream.readLong() & 0xffffffffL;
			dataStream.seek(address, 0);
			values = dataStream.readLargeBytes(count);
		}
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new SByteArrayTagValue(getTagId());
	}

	/**
	 * Copies data into specified tag object.
	 */
	@Override
	protected void copyTo(TiffDataType2 tag) {
		((SByteArrayTagValue) tag).values = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2
				.copyArray2(values);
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
		dataStream.writeBytes2(values);

		// go to end
		dataStream.writeBytes(new byte[4 - values.length]);
	}
}
