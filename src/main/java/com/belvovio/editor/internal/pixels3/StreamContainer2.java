package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.sync.SynchronizedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Stream container (cache).
 */
public class StreamContainer2 extends DisposableBase implements ISyncRootProvider
{
	/**
	 * Fallback lock, handed to SafeStream.resolveSyncRoot by getSyncRoot.
	 */
	private final Object syncRoot = new Object();

	private final SeekableStream baseStream;
	private boolean ownsStream;

	@Override
	public Object getSyncRoot()
	{
		this.checkNotDisposed();
		// Asks SafeStream.resolveSyncRoot for the lock tied to the base stream, passing this container's
		// own lock as the alternative.
		return SafeStream.resolveSyncRoot(this.getBaseStream(), this.syncRoot);
	}

	/**
	 * Every position and length this class exposes is relative to this base-stream offset. For
	 * example, with startOffset 100, relative position 0 is base position 100.
	 */
	protected final long startOffset;

	public long getPosition()
	{
		this.checkNotDisposed();
		return this.baseStream.getPosition() - this.startOffset;
	}

	public void setPosition(long value)
	{
		this.checkNotDisposed();
		this.baseStream.setPosition((value + this.startOffset));
	}

	public SeekableStream getBaseStream()
	{
		this.checkNotDisposed();
		return this.baseStream;
	}

	/**
	 * Gets the value indicating whether the object owns the stream.
	 * 
	 */
	public boolean getOwnsStream()
	{
		this.checkNotDisposed();
		return this.ownsStream;
	}

	/**
	 * Gets the length in bytes of the stream, counted from the start offset.
	 * 
	 */
	public long getLength()
	{
		this.checkNotDisposed();
		// Bytes before the start offset are not counted. For example, a base length of 500 with
		// offset 100 gives 400.
		return this.baseStream.getLength() - this.startOffset;
	}

	/**
	 * Gets a value indicating whether the base stream supports seeking.
	 * 
	 * @return true if the stream supports seeking,
	 *         otherwise, false.
	 */
	public boolean canSeek()
	{
		this.checkNotDisposed();
		return this.baseStream.canSeek();
	}

	/**
	 * Initializes a new instance.
	 * 
	 * @param stream The base stream.
	 */
	public StreamContainer2(SeekableStream stream)
	{
		this(stream, false);
	}

	/**
	 * Initializes a new instance.
	 * 
	 * @param stream The base stream.
	 * @param ownsStream If set to <c>true</c> disposes the base stream on dispose.
	 */
	public StreamContainer2(SeekableStream stream, boolean ownsStream)
	{
		this(stream, ownsStream, false);
	}

	/**
	 * Initializes a new instance.
	 * 
	 * @param stream The base stream.
	 * @param ownsStream If set to <c>true</c> disposes the base stream on dispose.
	 * @param cacheStream If set to true, performs the caching of input stream.
	 */
	protected StreamContainer2(SeekableStream stream, boolean ownsStream, boolean cacheStream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// The lock is shared by all instances, so reading the stream's position and acquiring from
		// StreamCache happen as one step across concurrent constructions.
		synchronized (globalLock)
		{
			this.ownsStream = ownsStream;
			// The container starts wherever the caller left the stream.
			this.startOffset = stream.getPosition();
			// A stream that already implements ISyncRootProvider is wrapped as is. Any other stream
			// goes through StreamCache first, and either way the result is wrapped in
			// SynchronizedStream.
			this.baseStream = SynchronizedStream.wrap(TypeHelper.is(stream, ISyncRootProvider.class) ? stream : StreamCache.getInstance().acquire(stream, cacheStream));
		}
	}

	/**
	 * This is static, so it is initialized before any constructor runs even though it is declared
	 * after one.
	 */
	private static Object globalLock = new Object();

	/**
	 * Initializes a new instance.
	 * 
	 * @param stream The base stream.
	 * @param startPosition The start position in the base stream.
	 */
	public StreamContainer2(SeekableStream stream, long startPosition, boolean ownsStream)
	{
		this(stream, startPosition, ownsStream, false);
	}

	/**
	 * Initializes a new instance.
	 * 
	 * @param stream The base stream.
	 * @param startPosition The start position in the base stream.
	 * @param ownsStream If set to <c>true</c> disposes the base stream on dispose.
	 * @param cacheStream If set to true, performs the caching of input stream.
	 */
	StreamContainer2(SeekableStream stream, long startPosition, boolean ownsStream, boolean cacheStream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		synchronized (globalLock)
		{
			// Start position 0 is accepted even for an empty stream. Any other start must be
			// non-negative and lie strictly below the base length.
			if ((startPosition < 0) || (startPosition != 0) && (startPosition >= stream.getLength()))
			{
				throw new ArgumentOutOfRangeException("startPosition");
			}

			this.ownsStream = ownsStream;
			this.startOffset = startPosition;
			this.baseStream = SynchronizedStream.wrap(TypeHelper.is(stream, ISyncRootProvider.class) ? stream : StreamCache.getInstance().acquire(stream, cacheStream));
		}
	}

	/**
	 * Public wrapper for the Write method.
	 * 
	 * @param bytes Input bytes.
	 */
	public void write(byte[] bytes)
	{
		this.checkNotDisposed();
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		this.baseStream.write(bytes, 0, bytes.length);
	}

	/**
	 * Public wrapper for the WriteByte method.
	 * 
	 * @param value Input byte.
	 */
	public void writeByte5(byte value)
	{
		this.checkNotDisposed();
		this.baseStream.writeByte(value);
	}

	/**
	 * Public wrapper for the Read method.
	 * 
	 * @param bytes Output bytes array.
	 * @return Count of read bytes.
	 */
	public int read(byte[] bytes)
	{
		this.checkNotDisposed();
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		return this.baseStream.read(bytes, 0, bytes.length);
	}

	/**
	 * Converts stream to array.
	 * 
	 * @return The bytes of the base stream.
	 */
	public byte[] toArray()
	{
		this.checkNotDisposed();
		// Returns whatever SynchronizedStream.readAllBytes yields. The start offset is not applied
		// here.
		return TypeHelper.<SynchronizedStream>as(this.baseStream, SynchronizedStream.class).readAllBytes();
	}

	/**
	 * Reads bytes from stream contained.
	 * 
	 * @param position Start position in stream contained.
	 * @param bytesCount Count of bytes need to read.
	 * @return Array of bytes.
	 */
	public byte[] readBytes(long position, long bytesCount)
	{
		this.checkNotDisposed();

		// The position is relative and must lie in [0, length), so an empty container always
		// throws here.
		if ((position >= this.getLength()) || (position < 0))
		{
			throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
		}

		if (bytesCount > this.getLength())
		{
			throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
		}

		// A zero count passes. Otherwise the read must end at or before the end of the stream: for
		// example, length 10, position 8 and count 3 throws.
		if ((bytesCount + position > this.getLength()) && (bytesCount > 0))
		{
			throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
		}

		// If seek is possible, we will use that way
		if (this.baseStream.canSeek())
		{
			// Adds the start offset to get the base position.
			this.setPosition(position);
		}
		// Otherwise, the current position must already be the desired one
		else
		{
			// If current position is different from desired
			if (this.getPosition() != position)
			{
				// A non-seekable stream can only be read from where it already is.
				throw new XmpException("Cannot seek to the desired position. The stream does not support seeking.");
			}
		}

		// Prepare the array that will contain the bytes
		byte[] result = new byte[(int)bytesCount];

		// Mark number of bytes read
		long bytesRead = 0;

		// Temporary buffer (4 kb) for copying data
		byte[] buffer = new byte[4096];

		// Read data from source
		while (bytesCount > 0)
		{
			// Calculate number of bytes to read
			int bytesToRead = (int)MathHelper.min(buffer.length, bytesCount);

			// Read data to buffer
			if (this.baseStream.read(buffer, 0, bytesToRead) != bytesToRead)
			{
				throw new XmpException(StringHelper.concat(new String[] { "Copy operation cannot complete. Cannot read ", Int32.toStringValue(bytesToRead), " bytes." }));
			}

			// Copy buffer to array
			System.arraycopy(buffer, 0, result, (int)bytesRead, bytesToRead);

			// Update counters
			bytesCount -= bytesToRead;
			bytesRead += bytesToRead;
		}

		// Return the array
		return result;
	}

	public int readInto(byte[] buffer, int offset, int count)
	{
		this.checkNotDisposed();
		return this.baseStream.read(buffer, offset, count);
	}

	public int readByte()
	{
		this.checkNotDisposed();
		return this.baseStream.readByte();
	}

	public long seek(long offset, int origin)
	{
		this.checkNotDisposed();
		switch (origin)
		{
			case 0:
			{
				// Only seeks from the beginning are shifted by the start offset. Current- and
				// end-relative seeks pass through unchanged, and any other origin value does
				// nothing. The result is always the relative position.
				this.baseStream.seek((offset + this.startOffset), 0);
				break;
			}
			case 1:
			{
				this.baseStream.seek(offset, 1);
				break;
			}
			case 2:
			{
				this.baseStream.seek(offset, 2);
				break;
			}
		}

		return this.getPosition();
	}

	public void rewind()
	{
		this.checkNotDisposed();
		// Moves to relative position 0.
		this.baseStream.seek(this.startOffset, 0);
	}

	public void writeRange(byte[] buffer, int offset, int count)
	{
		this.checkNotDisposed();
		this.baseStream.write(buffer, offset, count);
	}

	/**
	 * Does not check for disposal. Passing false makes a later dispose leave the base stream open.
	 */
	public void release(boolean ownsStream)
	{
		this.ownsStream = ownsStream;
	}

	/**
	 * Called after the owned stream is disposed.
	 */
	protected void afterDispose()
	{
	}

	/**
	 * Called before the owned stream is disposed.
	 */
	protected void beforeDispose()
	{
	}

	@Override
	protected void disposeManaged()
	{
		try
		{
			// The finally block makes base disposal happen first, while super.disposeManaged still
			// runs if it throws.
			this.disposeBaseStream();
		}
		finally
		{
			super.disposeManaged();
		}
	}

	/**
	 * Disposes the base stream object.
	 */
	protected void disposeBaseStream()
	{
		if (this.ownsStream)
		{
			// Both hooks run only when the stream is owned.
			this.beforeDispose();
			try
			{
				// An already disposed SafeStream is not disposed twice. The return still passes
				// through finally, so afterDispose runs.
				SafeStream safeStream = TypeHelper.<SafeStream>as(this.baseStream, SafeStream.class);
				if (safeStream != null && safeStream.isDisposed())
				{
					return;
				}

				this.baseStream.dispose();
			}
			finally
			{
				this.afterDispose();
			}
		}
	}
}
