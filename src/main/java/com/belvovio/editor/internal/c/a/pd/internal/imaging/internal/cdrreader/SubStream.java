package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrreader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 *Uses encapsulated stream to read embedded document.
 */
public class SubStream extends Stream2
{
	/**
	 * Reads and writes go through the wrapped stream, but this view keeps its own position; the
	 * wrapped stream's position is restored after each call.
	 */
	private final Stream2 stream;
	private final long length;
	private long position;

	/**
	 * Instantiates a new sub stream.
	 * 
	 * @param stream The stream to attach.
	 * @param offset Initial position in the attached stream.
	 * @param length Substream length
	 */
	public SubStream(Stream2 stream, long offset, long length)
	{

		this.length = (int) Math.min(stream.getLength(), length + stream.getPosition());
		this.position = offset;
		this.stream = stream;
	}

	/**
	 * Returns a value indicating whether the current stream supports reading. if <c>true</c> stream supports reading; otherwise, <c>false</c>.
	 */
	@Override
	public boolean canRead()
	{
		return this.stream.canRead();
	}

	/**
	 * Returns a value indicating whether the current stream supports seeking.if <c>true</c> stream supports seeking; otherwise, <c>false</c>.
	 */
	@Override
	public boolean canSeek()
	{
		return this.stream.canSeek();
	}

	/**
	 * Returns a value indicating whether the current stream supports writing. if <c>true</c> stream supports writing; otherwise, <c>false</c>.
	 */
	@Override
	public boolean canWrite()
	{
		return this.stream.canWrite();
	}

	/**
	 * Returns the length if the stream in bytes.
	 */
	@Override
	public long getLength()
	{
		return length;
	}

	/**
	 * Gets the position status of the stream.
	 */
	@Override
	public long getPosition()
	{
		// The view's own cursor, which is independent of the wrapped stream's position.
		return this.position;
	}

	/**
	 * Sets the position status of the stream.
	 */
	@Override
	public void setPosition(long value)
	{
		// Stores the value as given and does not move the wrapped stream.
		this.position = value;
	}

	/**
	 * Flushes the stream.
	 */
	@Override
	public void flush()
	{
		this.stream.flush();
	}

	/**
	 *  Sets the position within the current stream.
	 * 
	 * @param offset  A byte offset relative to the origin parameter.
	 * @param origin The reference point: 0 - beginning, 1 - current position, 2 - end.
	 */
	@Override
	public long seek(long offset, int origin)
	{
		// Every origin changes only this view's position, never the wrapped stream's. For origin 2
		// the offset is subtracted from the length: length 100 with offset 10 gives position 90.
		switch (origin)
		{
		case 0:
			this.position = offset;
			break;

		case 1:
			this.position += offset;
			break;

		case 2:
			this.position = this.length - offset;
			break;

		// Any origin other than 0, 1 or 2 is rejected.
		default:
			throw new ArgumentOutOfRangeException("origin");
		}

		return this.position;
	}

	/**
	 * Setting length of underlying stream is not supported.
	 */
	@Override
	public void setLength(long value)
	{
		throw new NotImplementedException();
	}

	/**
	 * Read data from stream.
	 * 
	 * @param buffer The data buffer.
	 * @param offset The zero-based byte offset in the buffer at which to begin storing the data read from the current stream.
	 * @param count The maximum number of bytes to be read from the current stream.
	 * @return The total number of bytes read into the buffer. This can be less than the number of bytes requested if that many bytes are not currently available, or zero (0) if the end of the stream has been reached before any data can be read.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		// The wrapped stream may be shared, so its position is saved and put back after the read.
		final long source_position = this.stream.getPosition();
		this.stream.setPosition(this.position);
		final int result = this.stream.read(buffer, offset, count);
		this.stream.setPosition(source_position);
		// Advances by the bytes actually read, which may be fewer than count.
		this.position += result;
		return result;
	}

	/**
	 * Writes the specified data to the stream.
	 * 
	 * @param buffer The data buffer.
	 * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
	 * @param count The number of bytes to be written to the current stream.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Same save and restore as in read, so the wrapped stream's cursor is left unchanged.
		final long source_position = stream.getPosition();
		stream.setPosition(position);
		stream.write(buffer, offset, count);
		stream.setPosition(source_position);
		// Advances by the full count, because write reports no byte total.
		position += count;
	}
}
