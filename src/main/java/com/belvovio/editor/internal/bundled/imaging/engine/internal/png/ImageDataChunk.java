/*
 * Wraps a byte array set through setData as an IDAT chunk body: the 4-byte type code followed by
 * the array unchanged.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ImageDataChunk extends Chunk
{

	private byte[] data;
	private int position;
	private long length;
	private Stream source;

	public ImageDataChunk()
	{
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	public int getPosition()
	{
		return this.position;
	}

	public void setPosition(int value)
	{
		this.position = value;
	}

	public long getLength()
	{
		return this.length;
	}

	public void setLength(long value)
	{
		this.length = value;
	}

	public Stream getSource()
	{
		return this.source;
	}

	public void setSource(Stream value)
	{
		this.source = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		final byte[] type = new byte[4];

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.ImageData, type, 0);

		// A 100-byte array gives a 104-byte body, which Chunk frames with length 100. setData must
		// be called before writing, or data.length throws NullPointerException.
		MemoryStream stream = new MemoryStream();
		stream.write(type, 0, type.length);
		stream.write(data, 0, data.length);

		return stream.toArray();
	}
}
