package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A Crc32Stream is a stream decorator that can compute a CRC32 checksum on a
 * stream.
 */
class Crc32Stream extends Stream2
{
	private final Stream2 baseStream;

	private final Crc32 crc;

	private boolean leaveOpen;

	private long length = unsetLength;

	/**
	 * Sentinel for no length limit. The public constructors that accept a length reject negatives,
	 * so a caller's value cannot match it.
	 */
	private static final long unsetLength = -99;

	/**
	 * Initializes a new instance of the Crc32Stream class.
	 * 
	 * @param baseStream
	 *            The stream that will be read.
	 */
	public Crc32Stream(Stream2 baseStream)
	{
		// Without an explicit flag the base stream stays open when this stream is closed.
		this(true, unsetLength, baseStream);
	}

	/**
	 * Initializes a new instance of the Crc32Stream class.
	 * 
	 * @param baseStream
	 *            The stream that will be read.
	 * @param leaveOpen The leave base stream open.
	 */
	public Crc32Stream(Stream2 baseStream, boolean leaveOpen)
	{
		this(leaveOpen, unsetLength, baseStream);
	}

	/**
	 * Initializes a new instance of the Crc32Stream class.
	 * 
	 * @param baseStream
	 *            The stream that will be read.
	 * @param length
	 *            The length of the stream.
	 */
	public Crc32Stream(Stream2 baseStream, long length)
	{
		this(true, length, baseStream);
		// The check runs after construction but still throws before the instance reaches the
		// caller.
		if (length < 0)
			throw new ArgumentException("length");
	}

	/**
	 * Initializes a new instance of the Crc32Stream class.
	 * 
	 * @param baseStream
	 *            The stream that will be read.
	 * @param length
	 *            The length of the stream.
	 * @param leaveOpen The leave base stream open.
	 */
	public Crc32Stream(Stream2 baseStream, long length, boolean leaveOpen)
	{
		this(leaveOpen, length, baseStream);
		if (length < 0)
			throw new ArgumentException("length");
	}

	private Crc32Stream(boolean leaveOpen, long length, Stream2 baseStream)
	{
		this.baseStream = baseStream;
		crc = new Crc32();
		this.length = length;
		this.leaveOpen = leaveOpen;
	}
	
	@Override
	public boolean canRead()
	{
		return baseStream.canRead();
	}

	@Override
	public boolean canSeek()
	{
		return baseStream.canSeek();
	}

	@Override
	public boolean canWrite()
	{
		return baseStream.canWrite();
	}

	/**
	 * Gets the current CRC32 value.
	 */
	public int getChecksum()
	{
		// Complemented CRC of every byte read or written so far; 0 before any data.
		return crc.getValue();
	}

	public boolean isLeaveOpen()
	{
		return leaveOpen;
	}
	
	public void setLeaveOpen(boolean leaveOpen)
	{
		this.leaveOpen = leaveOpen;
	}

	@Override
	public long getLength()
	{
		// With no limit set, the base stream's length is reported.
		if (length == unsetLength)
			return baseStream.getLength();

		return length;
	}

	@Override
	public long getPosition()
	{
		// The position counts bytes passed through the checksum, reads and writes together, not
		// the base stream's position. Seeking is unsupported, so it only grows.
		return crc.getTotalBytes();
	}

	@Override
	public void setPosition(long value)
	{
		throw new NotImplementedException();
	}

	/**
	 * Gets the total number of bytes that have been read into the CRC
	 * calculation.
	 */
	public long getBytesRead()
	{
		return crc.getTotalBytes();
	}

	/**
	 * Closes the current object and optionally the base stream.
	 */
	@Override
	public void close()
	{
		// The base stream is closed only when leaveOpen is false.
		super.close();
		if (!leaveOpen)
			baseStream.close();
	}

	/**
	 * Flush the streams.
	 */
	@Override
	public void flush()
	{
		baseStream.flush();
	}

	/**
	 * Reads a sequence of bytes from the base stream.
	 * 
	 * @param buffer
	 *            The buffer to read data into.
	 * @param offset
	 *            The offset to start reading data into.
	 * @param count
	 *            The number of bytes to read.
	 * @return The number of bytes read.
	 */
	@Override
	public int read(byte [] buffer, int offset, int count)
	{
		// With a limit, reads are clipped to it. Example: limit 10, 8 bytes read, request 5 gives
		// at most 2. Once the limit is reached, 0 is returned without reading the base stream.
		if (length != unsetLength)
		{
			if (crc.getTotalBytes() >= length)
			{
				return 0;
			}
			long remaining = length - crc.getTotalBytes();
			if (remaining < count)
			{
				count = (int)remaining;
			}
		}
		int read = baseStream.read(buffer, offset, count);
		// Zero or negative read results are not fed to the checksum.
		if (read > 0)
			crc.update(buffer, offset, read);
		return read;
	}

	@Override
	public long seek(long offset, int origin)
	{
		throw new NotImplementedException();
	}

	@Override
	public void setLength(long value)
	{
		throw new NotImplementedException();
	}

	/**
	 * Writes a sequence of bytes onto the stream.
	 * 
	 * @param buffer
	 *            The buffer containing the data to write.
	 * @param offset
	 *            The offset within the buffer from which to start writing data.
	 * @param count
	 *            The number of bytes to write to the stream.
	 */
	@Override
	public void write(byte [] buffer, int offset, int count)
	{
		// The checksum includes the bytes before the base write runs. Writes are not clipped by
		// the length limit.
		if (count > 0)
			crc.update(buffer, offset, count);
		baseStream.write(buffer, offset, count);
	}
}
