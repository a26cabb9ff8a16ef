package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.cd.internal.cast.ObjectCast;
import com.belvovio.editor.internal.c.a.cd.internal.streams.StreamSyncContext;
import com.belvovio.editor.internal.c.a.cd.internal.streams.StreamWrapperFactory;
import com.belvovio.editor.internal.c.a.cd.internal.wrappers.IWrappedStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// Wrapper around an already opened stream that reports positions relative to the stream's position at creation
/// and disposes the stream on dispose only if it owns it.
/// </summary>
public class StreamContainer extends DisposableObject implements IWrappedStream
{
	/**
	 * Owning variant; the wrapped stream is not left open.
	 */
	public StreamContainer(Stream stream, boolean ownsStream)
	{
		this(stream, ownsStream, false);
	}

	StreamContainer(Stream stream, boolean ownsStream, boolean leaveOpen)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");

		this.ownsStream = ownsStream;
		// Captured before wrapping, so all positions are relative to this point. Created at 100
		// with the base now at 150, getPosition() returns 50.
		this.startPosition = stream.getPosition();

		// Streams that already implement IWrappedStream are used as they are; others are wrapped
		// with the given leave-open and ownership flags.
		this.baseStream = stream instanceof IWrappedStream ? stream : StreamWrapperFactory.getInstance().wrap(stream, leaveOpen, ownsStream);
		this.syncRoot = StreamSyncContext.resolveSyncRoot(this.baseStream, stream);
	}

	private final Object syncRoot;

	@Override
	public Object getSyncRoot()
	{
		verifyNotDisposed();
		// Resolved again on each call against the root stored at construction.
		return StreamSyncContext.resolveSyncRoot(this.getBaseStream(), this.syncRoot);
	}

	public long getPosition()
	{
		verifyNotDisposed();
		return this.baseStream.getPosition() - this.startPosition;
	}

	protected final long startPosition;

	private boolean ownsStream;
	private Stream baseStream;

	/// <summary>Base Stream enclosed with this instance of the StreamContainer class.</summary>
	public Stream getBaseStream()
	{
		this.verifyNotDisposed();
		return this.baseStream;
	}

	public static StreamContainer transferOwnership(StreamContainer container)
	{
		if (container == null)
			return null;
		boolean ownsStream = container.ownsStream;
		// The old container stops owning, so disposing it leaves the stream open. The new
		// container takes over ownership. Its start position is the stream's current position, not
		// the old container's start.
		container.ownsStream = false; // Dispose() shouldn't call Stream.Dispose() anymore
		return new StreamContainer(container.baseStream, ownsStream);
	}

	public boolean isStreamDisposedOnClose()
	{
		this.verifyNotDisposed();
		return this.ownsStream;
	}

	public int read(byte[] buffer, int offset, int count)
	{
		this.verifyNotDisposed();
		return this.baseStream.read(buffer, offset, count);
	}

	public long seek(long offset, int origin)
	{
		this.verifyNotDisposed();
		// origin: 0 = begin, 1 = current, 2 = end
		switch (origin)
		{
		case 0:
			// Only begin-relative seeks are shifted, so seek(0, 0) goes back to the creation
			// point. Current- and end-relative offsets need no shift.
			this.baseStream.seek(offset + startPosition, 0);
			break;

		case 1:
			this.baseStream.seek(offset, 1);
			break;

		case 2:
			this.baseStream.seek(offset, 2);
			break;
		}

		// An unknown origin seeks nothing and just reports the current relative position.
		return getPosition();
	}

	protected void afterStreamDisposed()
	{
	}

	protected void beforeStreamDisposed()
	{
		if (this.baseStream.canWrite())
			this.baseStream.flush();
	}

	/// <summary>
	/// Disposes all managed resources.
	/// </summary>
	@Override
	protected void releaseManagedResources()
	{
		try
		{
			this.disposeStream();
		}
		finally
		{
			// Base cleanup runs even if disposing the stream throws.
			super.releaseManagedResources();
		}
	}

	/// <summary>
	/// Disposes base stream if set to dispose the stream on close \ dispose, unless its sync context is shared.
	/// </summary>
	protected void disposeStream()
	{
		if (this.ownsStream)
		{
			StreamSyncContext sync = ObjectCast.tryCast(this.baseStream, StreamSyncContext.class);
			// A shared sync context means others still use the stream, so it is neither flushed
			// nor disposed.
			if (sync != null && sync.isShared())
				return;

			// Flushes only writable streams. afterStreamDisposed runs even if dispose throws.
			this.beforeStreamDisposed();
			try
			{
				this.baseStream.dispose();
			}
			finally
			{
				this.afterStreamDisposed();
			}
		}
	}
}
