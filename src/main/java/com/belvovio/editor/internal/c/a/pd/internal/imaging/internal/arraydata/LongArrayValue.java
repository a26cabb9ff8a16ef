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
 * Represents a long array tag data.
 */
public final class LongArrayValue extends ArrayValue 
{
	/**
	 * Java longs holding unsigned 32-bit values. Each counts as 4 bytes in the file, matching
	 * getElementSize.
	 */
	private long[] data;

	public LongArrayValue(int tag) {
		super(tag);
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public long[] getData() {
		return data;
	}

	/**
	 * Sets the data.
	 * @param value The new value.
	 */
	public void setData(long[] value) {
		data = value;
	}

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
		return 4;
	}

	/**
	 * Gets tag data type.
	 * 
	 * @return the data type
	 */
	public int getType() {
		// Type code 4 is the TIFF LONG type, an unsigned 32-bit value.
		return 4;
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
		// A null value is accepted and clears the data.
		if (value != null && !TypeHelper.isInstance(value, long[].class)) {
			throw new ArgumentException("Only uint array is supported.");
		}
		data = TypeHelper.cast(value, long[].class);
	}

	/**
	 * Gets the tag size in bytes.
	 * 
	 * @param dataStream the data stream
	 * @return the data size in bytes
	 */
	public long getDataSize(ByteSource dataStream) {
		// Size counts 4 bytes per element, not 8. One value or none stays inline and returns 0; 3
		// values return 12.
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long size = 0;
		if (data != null && data.length > 1) {
			dataStream.write(data);
			size = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(data.length, 9), 10) * 4, 10);
		}
		return size;
	}

	@Override
	protected void readValue(ByteSource stream1, long count1) {
		long count = count1;
		// A single value is read in place from the value field. Other counts are read after the
		// stream step.
		if (TypeHelper.toLong(count, 10) == 1L) {
			data = stream1.readULongs(1);
		} else {
			// align stream position
			stream1.seek((stream1.readUInt32() & 0xFFFFFFFFL), 0);
			data = stream1.readULongs(count);
		}
	}

	@Override
	protected TiffDataType2 createEmpty() {
		return new LongArrayValue(this.getTag());
	}

	@Override
	protected void copyTagTo(TiffDataType2 tag) {
		((LongArrayValue) tag).data = ArrayHelper2.cloneArray(data);

		super.copyTagTo(tag);
	}

	@Override
	protected void writeData(ByteSource stream) {
		// Reached only for 0 or 1 value. One value needs no padding, and an empty array gets 4
		// zero bytes.
		stream.write(data);
		stream.write(new byte[4 - data.length * 4]);
	}
}
