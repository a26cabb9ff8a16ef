/*
 * Holds a float array as a tag value with element size 4 and type code 11. When read, one value is
 * taken in place, and any other count is read after seeking to a 4-byte unsigned offset. When
 * written, the base class treats the array as inline while count times 4 is at most 4 bytes, so
 * only zero or one float goes through writeData; longer arrays are written to the data stream by
 * getDataSize.
 */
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
 * Represents a single precision floating point array tag data.
 */
public final class FloatArrayValue extends ArrayValue 
{
	private float[] data;

	public FloatArrayValue(int tag) {
		super(tag);
	}

	public float[] getData() {
		return data;
	}

	/**
	 * Sets the data.
	 * @param value The new value.
	 */
	public void setData(float[] value) {
		data = value;
	}

	@Override
	public long getElementSize() {
		return 4;
	}

	@Override
	public Array2 getBuffer() {
		return ArrayUtils.wrap(data);
	}

	@Override
	public int getType() {
		return 11;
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
		if (value != null && !(TypeHelper.isInstance(value, float[].class))) {
			throw new ArgumentException("Only float array is supported.");
		}
		data = TypeHelper.cast(value, float[].class);
	}

	/**
	 * Gets the tag size in bytes.
	 * 
	 * @param dataStream the stream data
	 * @return the data size in bytes
	 */
	@Override
	public long getDataSize(ByteSource dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long size = 0;
		// Zero or one float fits in the 4-byte inline slot, so nothing goes to the data stream and
		// 0 is returned; three floats write 12 bytes and return 12.
		if (data != null && data.length > 1){
			dataStream.write(data);
			size = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(data.length, 9), 10) * 4, 10);
		}
		return size;
	}

	@Override
	protected void readValue(ByteSource stream1, long count1) {
		long count = count1;
		// A count of zero also takes the offset branch.
		if (TypeHelper.toLong(count, 10) == 1) {
			data = stream1.readFloats(1);
		} else {
			// align stream position
			stream1.seek((stream1.readUInt32() & 0xFFFFFFFFL), 0);
			data = stream1.readFloats(count);
		}
	}

	@Override
	protected TiffDataType2 createEmpty() {
		return new FloatArrayValue(this.getTag());
	}

	/**
	 * The cast assumes the target came from createEmpty, so it is always a FloatArrayValue.
	 */
	@Override
	protected void copyTagTo(TiffDataType2 tag) {
		((FloatArrayValue) tag).data = ArrayHelper2.cloneArray(data);

		super.copyTagTo(tag);
	}

	@Override
	protected void writeData(ByteSource stream) {
		stream.write(data);
		// Pads the inline slot to 4 bytes: one float needs 4 - 4 = 0 bytes of padding, and an
		// empty array needs 4.
		stream.write(new byte[4 - data.length * 4]);
	}
}
