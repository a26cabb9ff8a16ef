package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * The compressed image data of an EMF+ bitmap (an encoded image stream such as PNG or JPEG),
 * gathered in the buffer over as many records as it spans.
 */
public final class StreamReference extends BitmapContent
{
	private ByteBuffer2 buffer;

	public final ByteBuffer2 getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(ByteBuffer2 value)
	{
		buffer = value;
	}

	/**
	 * Gets the encoded image bytes.
	 *
	 * @return The buffer's array.
	 */
	public final byte[] getData()
	{
		return buffer.getBuffer();
	}
}
