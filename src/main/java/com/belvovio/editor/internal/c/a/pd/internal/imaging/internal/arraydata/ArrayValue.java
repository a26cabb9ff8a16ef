package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

/**
 * Represents tag data array.
 * This class is abstract.
 */	
public abstract class ArrayValue extends TiffDataType2
{
	/**
	 * Gets tag data element size in bytes.
	 * 
	 * @return size of tag data element
	 */
	public abstract long getElementSize();

	/**
	 * Gets tag value buffer.
	 * 
	 * @return the buffer
	 */
	public abstract Array2 getBuffer();

	/**
	 * Gets tag value count.
	 * 
	 * @return number of values
	 */
	@Override
	public final long getCount() {
		// Count is the number of elements, not bytes. With no buffer it is 0.
		long length = 0;

		if (this.getBuffer() != null) {
			length = TypeHelper.toLong(this.getBuffer().getLength(), 9);
		}

		return length;
	}

	/**
	 * Gets the offset (in bytes) to TagValue.
	 * 
	 * @return offset in bytes
	 */
	@Override
	public final long getValueOffset() {
		// Byte size is element size times count, so two 4-byte values give 8. Sizes up to 4 fit
		// inline and report 0. Larger ones report the size itself, which writeValue only tests for
		// being non-zero.
		long size = TypeHelper.toLong(TypeHelper.toLong(this.getElementSize(), 10) * TypeHelper.toLong(getCount(), 10), 10);
		return TypeHelper.toLong(size, 10) <= 4 ? 0 : size;
	}

	/**
	 * Initializes a new instance of the <see cref="ArrayValue" /> class.
	 */
	protected ArrayValue(int tag) {
		super(tag);
	}

	/**
	 * Writes tag entry.
	 * 
	 * @param stream the stream
	 * @param valuePosition the value position
	 */
	@Override
	protected final void writeValue(ByteSource stream, long valuePosition) {
		// Order matters: data over 4 bytes writes the given position, no buffer writes a zero int,
		// and only inline data reaches writeData.
		if (TypeHelper.toLong(this.getValueOffset(), 10) > 0) {
			stream.writeUInt32(valuePosition);
		} else if (this.getBuffer() == null) {
			stream.writeUInt32(0);
		} else {
			writeData(stream);
		}
	}

	/**
	 * Writes tag data padded up to 4 bytes.
	 * To be overridden in derived classes.
	 * 
	 * @param stream the stream
	 */
	protected abstract void writeData(ByteSource stream);
}
