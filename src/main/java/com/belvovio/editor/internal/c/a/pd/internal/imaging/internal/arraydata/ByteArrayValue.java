package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Represents a byte array tag data.
 */
public final class ByteArrayValue extends ArrayValue
{
	private byte[] data;

	public ByteArrayValue(int tag) {
		super(tag);
	}

	/**
	 * Gets data.
	 * 
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Sets data.
	 * 
	 * @param value the value
	 */
	public void setData(byte[] value) {
		data = value;
	}

	/**
	 * Gets buffer.
	 * 
	 * @return the buffer
	 */
	@Override
	public Array2 getBuffer() {
		return ArrayUtils.wrap(data);
	}

	/**
	 * Gets size of tag data element.
	 * 
	 * @return the size of tag data element
	 */
	public long getElementSize() {
		return 1;
	}

	/**
	 * Gets tag data type.
	 * 
	 * @return the data type
	 */
	public int getType() {
		// Type code 1 is the TIFF BYTE type. With an element size of 1, getCount equals the byte
		// length.
		return 1;
	}

	/**
	 * Gets tag value.
	 * 
	 * @return the value
	 */
	@Override
	public Object getValue() {
		return data;
	}

	/**
	 * Sets tag value.
	 * 
	 * @param value the value
	 */
	@Override
	public void setValue(Object value) {
		// A null value is accepted and clears the data. Any other non-byte[] object is rejected
		// before the field changes.
		if (value != null && !TypeHelper.isInstance(value, byte[].class)) {
			throw new ArgumentException("Only byte array is supported.");
		}
		data = TypeHelper.cast(value, byte[].class);
	}

	/**
	 * Gets the tag size in bytes.
	 * 
	 * @param dataStream the data stream
	 * @return the data size in bytes
	 */
	public long getDataSize(ByteSource dataStream) {
		// Only arrays longer than 4 bytes are written to dataStream and counted. Four or fewer fit
		// the entry's own value field, so 0 is returned. For example, 3 bytes give 0, and 10 bytes
		// write 10 and give 10.
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long length = 0;
		if ((data != null) && (data.length > 4)) {
			dataStream.write(data);
			length = TypeHelper.toLong(data.length, 9);
		}

		return length;
	}

	/**
	 * Reads value.
	 * Assumes that stream is already positioned on tag value.
	 * 
	 * @param stream1 the stream
	 * @param count1 the count
	 */
	@Override
	protected void readValue(ByteSource stream1, long count1) {
		long count = count1;
		// Up to 4 bytes are read from the current position, the entry's value field. Longer data
		// is read after the stream step below.
		if (TypeHelper.toLong(count, 10) <= 4) {
			data = new byte[(int) TypeHelper.toLong(count, 10)];

			// Values that fit into 4 bytes
			stream1.readFully(data);
		} else {
			// align stream position
			stream1.seek((stream1.readUInt32() & 0xFFFFFFFFL), 0);
			data = stream1.readBytes(count);
		}
	}

	@Override
	protected TiffDataType2 createEmpty() {
		return new ByteArrayValue(this.getTag());
	}

	/**
	 * The target must be a ByteArrayValue, as createEmpty returns; any other type fails the cast.
	 */
	@Override
	protected void copyTagTo(TiffDataType2 tag) {
		((ByteArrayValue) tag).data = ArrayHelper2.cloneArray(data);

		super.copyTagTo(tag);
	}

	@Override
	protected void writeData(ByteSource stream) {
		// Reached from writeValue only when the data fits in 4 bytes. Zero bytes pad it to 4, so 3
		// bytes get 1 pad byte.
		stream.write(data);
		stream.write(new byte[4 - data.length]);
	}
}
