package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * Undefined TIFF tag value.
 */
public final class UndefinedTagValue extends TiffDataType2 {

	private byte[] values;

	/**
	 * Gets the tag value.
	 */
	public byte[] getValues11() {
		return values;
	}

	public void setValues(byte[] value) {
		values = value;
	}

	public UndefinedTagValue(int tagId) {
		super(tagId);
	}

	/**
	 * Gets tag items count.
	 */
	@Override
	public long getCount() {
		long count = 0;
		if (values != null) {
			count = TypeHelper.toLong(Integer.valueOf(values.length), 9);
		}

		return count;
	}

	/**
	 * Gets data type.
	 */
	@Override
	public int getDataType() {
		return 7;
	}

	/**
	 * Gets tag value.
	 */
	@Override
	public long getRawValue() {
		long count = getCount();

		// if count of bytes is not more than 4 then value is stored in the
		// tag entry itself
		if (TypeHelper.toLong(Long.valueOf(count), 10) <= 4) {
			count = 0L;
		}

		return count;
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
			throw new ArgumentException("Only byte array is supported.");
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
			dataStream.writeBytes(values);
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
			// reader contains tag values
			values = new byte[(int) TypeHelper.toLong(Long.valueOf(count), 10)];
			dataStream.readBytes(values);
		} else {
			// get values' address
			long address = dataStream.readLong() & 0xffffffffL;
			dataStream.seek(address, 0);
			values = dataStream.readBytes(count);
		}
	}

	/**
	 * Writes tag data to specified data stream.
	 * 
	 * @param dataStream
	 *            The binary stream.
	 * @param valueOffset
	 *            The value offset.
	 */
	@Override
	protected void writeData(BinaryStream dataStream, long valueOffset) {
		if (TypeHelper.toLong(Long.valueOf(getCount()), 10) > 4) {
			// write value's address
			dataStream.writeLong(valueOffset);
		} else if (values != null) {
			dataStream.writeBytes(values);

			// Write the empty data
			dataStream.writeBytes(new byte[4 - values.length]);
		} else {
			// Write the empty data
			dataStream.writeBytes(new byte[4]);
		}
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new UndefinedTagValue(getTagId());
	}

	/**
	 * Copies data into specified tag object.
	 */
	@Override
	protected void copyTo(TiffDataType2 tag) {
		((UndefinedTagValue) tag).values = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2
				.copyArray(values);
		super.copyTo(tag);
	}
}
