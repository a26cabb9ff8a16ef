package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The pixel data of an EMF+ bitmap: while the record is split over several records the bytes
 * gather in the buffer; once read, the palette (indexed formats only) and the rows of pixels
 * without their padding.
 */
public final class StreamDictionary extends BitmapContent
{
	private ByteBuffer2 buffer;
	private IntBuffer sizeRecord;
	private byte[] data;

	public final ByteBuffer2 getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(ByteBuffer2 value)
	{
		buffer = value;
	}

	/**
	 * Sets the palette.
	 * @param value The palette read before the pixels.
	 */
	public final void setSizeRecord(IntBuffer value)
	{
		sizeRecord = value;
	}

	/**
	 * Gets the pixel bytes, row after row.
	 *
	 * @return The pixel bytes.
	 */
	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}
}
