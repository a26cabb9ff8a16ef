package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Represents unsigned integer rational array tag data.
 */
public final class RationalArrayValue extends ArrayValue 
{
	private Rational2[] data;

	public RationalArrayValue(int tag) {
		super(tag);
	}

	public Rational2[] getData() {
		return data;
	}

	/**
	 * Sets data.
	 * 
	 * @param value the value
	 */
	public void setData(Rational2[] value) {
		data = value;
	}

	/**
	 * Gets buffer.
	 * 
	 * @return the buffer
	 */
	@Override
	public Array2 getBuffer() {
		return ArrayUtils.wrap((Object) data);
	}

	/**
	 * Gets size of tag data element.
	 * 
	 * @return the size of tag data element
	 */
	public long getElementSize() {
		// A TIFF rational is two unsigned 32-bit parts, numerator and denominator, so it takes 8
		// bytes. Any non-empty array exceeds 4 bytes, and writeValue writes a position instead.
		return 8;
	}

	/**
	 * Gets tag data type.
	 * 
	 * @return the data type
	 */
	public int getType() {
		// Type code 5 is the TIFF RATIONAL type.
		return 5;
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
		if (value != null && !TypeHelper.isInstance(value, Rational2[].class)) {
			throw new ArgumentException("Only TiffRational array is supported.");
		}
		data = TypeHelper.cast(value, Rational2[].class);
	}

	/**
	 * Gets the tag size in bytes.
	 * 
	 * @param dataStream the data stream
	 * @return the data size in bytes
	 */
	public long getDataSize(ByteSource dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}
		// Null or empty data is written as one default Rational2, so at least 8 is returned. For
		// example, 2 rationals write and return 16.
		Rational2[] buffer = this.data;
		if (this.data == null || this.data.length == 0) {
			buffer = new Rational2[] { new Rational2() };
		}
		dataStream.write(buffer);
		return TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(buffer.length, 9), 10) * 8, 10);
	}

	@Override
	protected void readValue(ByteSource stream1, long count) {
		// align stream position
		long coef = 0xFFFFFFFFL;
		// There is no inline case; every count is read after this step.
		stream1.seek((stream1.readUInt32() & coef), 0);
		data = stream1.readRationals(count);
	}

	@Override
	protected TiffDataType2 createEmpty() {
		return new RationalArrayValue(this.getTag());
	}

	/**
	 * The clone gets a new array, but its Rational2 elements are the same objects as here.
	 */
	@Override
	protected void copyTagTo(TiffDataType2 tag) {
		((RationalArrayValue) tag).data = copyArray(data);

		super.copyTagTo(tag);
	}

	@Override
	protected void writeData(ByteSource stream) {
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
	}

	/**
	 * Shallow copy: the array is new and each element reference is shared. A null source gives
	 * null, and an empty one gives an empty array.
	 */
	private static Rational2[] copyArray(Rational2[] source) {
		Rational2[] copy = null;
		if (source != null) {
			copy = new Rational2[source.length];
			long i = 0;
			while (TypeHelper.toLong(i, 10) < source.length) {
				copy[(int) i] = source[(int) i];
				i++;
			}
		}

		return copy;
	}
}
