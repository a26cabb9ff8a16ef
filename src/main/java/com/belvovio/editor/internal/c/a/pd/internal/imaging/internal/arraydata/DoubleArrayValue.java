package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Represents a double precision floating point array tag data.
 */
public final class DoubleArrayValue extends ArrayValue 
{
	private double[] data;

	public DoubleArrayValue(int tag) {
		super(tag);
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public double[] getData() {
		return data;
	}

	public void setData(double[] value) {
		data = value;
	}

	/**
	 * Gets the buffer.
	 * 
	 * @return the buffer
	 */
	@Override
	public Array2 getBuffer() {
		return ArrayUtils.wrap(data);
	}

	/**
	 * Gets tag data type.
	 * 
	 * @return the data type
	 */
	public int getType() {
		// Type code 12 is the TIFF DOUBLE type.
		return 12;
	}

	/**
	 * Gets size of tag data element.
	 * 
	 * @return the size of tag data element
	 */
	public long getElementSize() {
		// At 8 bytes per element, one or more doubles exceed 4 bytes, so writeValue writes a
		// position instead of calling writeData.
		return 8;
	}

	/**
	 * Gets tag value.
	 * 
	 * @return the value
	 */
	@Override
	public Object getValue() {
		return this.data;
	}

	/**
	 * Sets tag value.
	 * 
	 * @param value the value
	 */
	@Override
	public void setValue(Object value) {
		// A null value is accepted and clears the data.
		if (value != null && !(TypeHelper.isInstance(value, double[].class))) {
			throw new ArgumentException("Only double array is supported.");
		}
		data = TypeHelper.cast(value, double[].class);
	}

	/**
	 * Gets the tag size in bytes.
	 * 
	 * @param dataStream the stream data
	 * @return the data size in bytes
	 */
	public long getDataSize(ByteSource dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}
		// Null or empty data is written as a single 0.0, so the out-of-line block is never empty
		// and at least 8 is returned. For example, 3 doubles write and return 24.
		double[] buffer = this.data;
		if (this.data == null || this.data.length == 0) {
			buffer = new double[] { 0 };
		}

		dataStream.write(buffer);
		return TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(buffer.length, 9), 10) * 8, 10);
	}

	@Override
	protected void readValue(ByteSource stream, long count) {
		// align stream position
		long coef = 0xFFFFFFFFL;
		// There is no inline case, because any double exceeds the 4-byte value field; every count
		// is read after this step.
		stream.seek((stream.readUInt32() & coef), 0);
		data = stream.readDoubles(count);
	}

	@Override
	protected TiffDataType2 createEmpty() {
		return new DoubleArrayValue(this.getTag());
	}

	/**
	 * The target must be a DoubleArrayValue, as createEmpty returns.
	 */
	@Override
	protected void copyTagTo(TiffDataType2 tag) {
		((DoubleArrayValue) tag).data = ArrayHelper2.cloneArray(data);

		super.copyTagTo(tag);
	}

	@Override
	protected void writeData(ByteSource stream) {
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}
}
