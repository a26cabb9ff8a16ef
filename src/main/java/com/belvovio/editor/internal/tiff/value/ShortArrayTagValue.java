package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * Short array TIFF tag value.
 */
public final class ShortArrayTagValue extends ArrayTag {

	private int[] values;

	/**
	 * Gets the tag value.
	 */
	public int[] getValues10() {
		return values;
	}

	public void setValues(int[] value) {
		values = value;
	}

	public ShortArrayTagValue(int tagId) {
		super(tagId);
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
		return 3;
	}

	/*
	 * Gets the BLOB-presentation of tag value.
	 */
	@Override
	public Array2 getValueBlob() {
		return ArrayHelper2.fromArray(values);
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
		if (value != null && !TypeHelper.isOfType(value, int[].class)) {
			throw new ArgumentException("Only ushort array is supported.");
		}

		values = TypeHelper.asType(value, int[].class);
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
			dataStream.writeUnsignedShorts(values);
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
			values = dataStream.readUnsignedShorts(count);
		} else {
			// get value's address
			long address = dataStream.readLong() & 0xffffffffL;
			dataStream.seek(address, 0);
			values = dataStream.readUnsignedShorts(count);
		}
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new ShortArrayTagValue(getTagId());
	}

	/**
	 * Copies data into specified tag object.
	 */
	@Override
	protected void copyTo(TiffDataType2 tag) {
		((ShortArrayTagValue) tag).values = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2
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
		dataStream.writeUnsignedShorts(values);

		// go to end
		dataStream.writeBytes(new byte[4 - values.length * 2]);
	}
}
