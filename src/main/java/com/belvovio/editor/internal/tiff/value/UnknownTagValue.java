package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

/**
 * Unknown TIFF tag value.
 */
public final class UnknownTagValue extends TiffDataType2 {

	private final long count;
	private final int type;
	private final BinaryStream stream;
	private final long undefinedValue;

	public UnknownTagValue(BinaryStream stream, int type, int tagId, long count, long undefinedValue) {
		super(tagId);
		this.stream = stream;
		this.count = count;
		this.type = type;
		this.undefinedValue = undefinedValue;
	}

	/**
	 * Gets tag items count.
	 */
	@Override
	public long getCount() {
		return count;
	}

	/**
	 * Gets the undefined value.
	 */
	public long getUndefinedValue() {
		return this.undefinedValue;
	}

	/**
	 * Gets the stream.
	 */
	public BinaryStream getStream() {
		return this.stream;
	}

	/**
	 * Gets data type.
	 */
	@Override
	public int getDataType() {
		return TypeHelper.toInt(Integer.valueOf(type), 8);
	}

	/**
	 * Gets tag value.
	 */
	@Override
	public long getRawValue() {
		throw new NotImplementedException();
	}

	/**
	 * Gets stored values.
	 */
	@Override
	public Object getValues() {
		throw new NotImplementedException();
	}

	/**
	 * Sets stored values.
	 */
	@Override
	public void setValues(Object value) {
		throw new NotImplementedException();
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
		throw new NotImplementedException();
	}

	/**
	 * Converts this object to human-readable string.
	 */
	@Override
	public String toString() {
		return StringHelper.concat(new String[] { "Tag: ", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffTags.class, getTagId()),
				" Type: ", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffDataTypes.class,
						getDataType()),
				" Count: ", UInt32.toString(getCount()), " Undefined value: ", UInt32.toString(undefinedValue) });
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
		throw new NotImplementedException();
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
		throw new NotImplementedException();
	}

	/**
	 * Creates new instance of tag object.
	 */
	@Override
	protected TiffDataType2 newInstance() {
		return new UnknownTagValue(stream, type, getTagId(), count, undefinedValue);
	}
}
