package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents undefined type tag entry.
 */	
public final class UndefinedTagEntry extends TiffDataType2
{
	/**
	 * Treated as an unsigned 32-bit value, since toString prints it through UInt32. A long keeps
	 * values above Integer.MAX_VALUE positive.
	 */
	private final long undefinedValue;
	private final ByteSource stream;
	private final long count;
	private final int type;

	/**
	 * The stream is held as given and handed on by createEmpty. type1 is stored raw and converted
	 * only in getType.
	 */
	public UndefinedTagEntry(ByteSource stream, int type1, int tag1, long count, long undefinedValue) {
		super(tag1);
		this.stream = stream;
		this.count = count;
		this.type = type1;
		this.undefinedValue = undefinedValue;
	}

	/**
	 * Gets value count.
	 * 
	 * @return number of values
	 */
	@Override
	public long getCount() {
		return count;
	}

	/**
	 * Gets the value in a form of uint.
	 * 
	 * @return the undefined value
	 */
	public long getUndefinedValue() {
		return undefinedValue;
	}

	/**
	 * Gets the stream.
	 * 
	 * @return the stream
	 */
	public ByteSource getStream() {
		return this.stream;
	}

	/**
	 * Gets tag data type.
	 * 
	 * @return the data type
	 */
	@Override
	public int getType() {
		return TypeHelper.toInt(this.type, 8);
	}

	/**
	 * Gets value offset in bytes.
	 * 
	 * @return the value offset
	 */
	@Override
	public long getValueOffset() {
		throw new NotImplementedException();
	}

	/**
	 * Gets tag value.
	 * 
	 * @return the value
	 */
	@Override
	public Object getValue() {
		throw new NotImplementedException();
	}

	/**
	 * Sets tag value.
	 * 
	 * @param value the value
	 */
	@Override
	public void setValue(Object value) {
		throw new NotImplementedException();
	}

	@Override
	public long getDataSize(ByteSource dataStream) {
		throw new NotImplementedException();
	}

	@Override
	protected void readValue(ByteSource stream1, long count1) {
		throw new NotImplementedException();
	}

	@Override
	protected void writeValue(ByteSource stream1, long value) {
		throw new NotImplementedException();
	}

	/**
	 * Returns a String that represents Undefined type Tiff tag entry.
	 * 
	 * @return A String that represents Undefined type Tiff tag entry.
	 */
	@Override
	public String toString() {
		// Tag and type print by enum name and the two numbers as unsigned 32-bit, so a stored
		// value of -1 prints as 4294967295.
		return  StringUtils.concat(new String[] { "Tag: ", EnumBase.getName(TiffTag.class, getTag()),
			" Type: ",
			EnumBase.getName(com.belvovio.editor.internal.c.a.pd.internal.tiff.TiffDataType2.class, getType()),
			" Count: ", UInt32.toString(getCount()),
			" Undefined value: ", UInt32.toString(undefinedValue) });
	}

	@Override
	protected TiffDataType2 createEmpty() {
		// The array value types keep only the tag, but this returns a full duplicate: same type,
		// count, undefined value and the same stream reference.
		return new UndefinedTagEntry(this.stream, this.type, this.getTag(), this.count, this.undefinedValue);
	}
}
