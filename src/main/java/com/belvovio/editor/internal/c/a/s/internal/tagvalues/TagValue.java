package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Base for array-valued tags. The count and data size come from the wrapped array and
 * getElementSize.
 */
public abstract class TagValue extends TiffDataType2
{
	public abstract long getElementSize();
	
	public abstract Array2 getArray();
	
	@Override
	public final long getCount()
	{
		long result = 0;
		if (getArray() != null)
		{
			// The length is taken as unsigned 32-bit, and a null array gives a count of 0.
			result = getArray().getLength() & 0xffffffffL;
		}
		
		return result;
	}
	
	@Override
	public final long getDataSize()
	{
		// values of up to 4 bytes are stored inline and need no separate data block
		long result = (getElementSize() & 0xffffffffL) * (getCount() & 0xffffffffL) & 0xffffffffL;
		// For example, 2 floats give 8 bytes, which go out of line, while 4 signed bytes give 4,
		// which stay inline.
		if ((result & 0xffffffffL) <= 4)
		{
			result = 0;
		}
		
		return result;
	}
	
	protected TagValue(int tagNumber)
	{
		super(tagNumber);
	}
	
	@Override
	protected final void writeBody(BinaryWriter writer, long offset)
	{
		// either the offset of the data block or the inline value
		if ((getDataSize() & 0xffffffffL) > 0)
		{
			writer.writeLong(offset & 0xffffffffL);
		}
		else if (this.getArray() == null)
		{
			// With no array, four zero bytes fill the value field.
			writer.writeInt(0);
		}
		else
		{
			this.writeValues(writer);
		}
	}
	
	protected abstract void writeValues(BinaryWriter writer);
}
