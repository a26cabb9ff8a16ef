package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * An image data chunk (IDAT, or the data of an animation frame): where its compressed bytes lie in
 * a stream. The loader leaves them in the image stream; the decoder reads and joins the chunks of
 * an image before inflating them.
 */
public class ImageDataChunk extends Chunk
{
	private Stream2 stream;
	private long offset;
	private int length;

	public ImageDataChunk()
	{
	}

	/**
	 * Holds bytes already read (for example a frame data chunk's) in a memory stream of their own.
	 */
	public ImageDataChunk(byte[] data)
	{
		this.stream = new MemoryStream2(data);
		this.offset = 0L;
		this.length = data.length;
	}

	public Stream2 getStream()
	{
		return this.stream;
	}

	public void setStream(Stream2 value)
	{
		this.stream = value;
	}

	public long getOffset()
	{
		return this.offset;
	}

	public void setOffset(long value)
	{
		this.offset = value;
	}

	public int getLength()
	{
		return this.length;
	}

	public void setLength(int value)
	{
		this.length = value;
	}

	/**
	 * The type code followed by the data read back from the stream; the stream position is restored.
	 */
	@Override
	protected byte[] serializeBody()
	{
		byte[] result = new byte[4 + this.length];
		ByteConverter2.writeUInt32(0x49444154L, result, 0);
		long position = this.stream.getPosition();
		try
		{
			this.stream.setPosition(this.offset);
			int count = 0;
			while (count < this.length)
			{
				int read = this.stream.read(result, 4 + count, this.length - count);
				if (read <= 0)
				{
					break;
				}
				count += read;
			}
		}
		finally
		{
			this.stream.setPosition(position);
		}
		return result;
	}
}
