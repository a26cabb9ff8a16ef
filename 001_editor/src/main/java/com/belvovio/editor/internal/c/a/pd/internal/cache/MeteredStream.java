/*
 * Wraps another Stream and forwards reads, writes, seeks and flushes to it, while keeping its own
 * count of bytes written and a position so that trimCache can tell how much has been written since
 * the last checkpoint. When that amount exceeds the memory limit given at construction, it asks
 * the shared ResizableList to release memory and flush objects, then moves the checkpoint forward.
 * A 16-slot MarkupRule array created by allocateCache holds the current entry in slot 5, and that
 * entry is told about flush and close. equals doubles as the way to set that entry or to signal a
 * close.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cache;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.ReleaseTrigger;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.PdfTokenReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public class MeteredStream extends Stream implements Disposable
{
	/**
	 * True when the stream is the wrapper itself or the stream it wraps, compared by reference
	 * only.
	 */
	public static boolean isReferenced(MeteredStream owner, Stream stream)
	{
		return RuntimeTypes.referenceEquals(owner, stream) || RuntimeTypes.referenceEquals(owner.baseStream, stream);
	}

	public static boolean isUnreferenced(MeteredStream owner, Stream stream)
	{
		return	!isReferenced(owner, stream);
	}	
	
	// Besides the identity check for streams, a MarkupRule argument becomes the current entry
	// and a release signal closes the current entry.
	@Override
	public boolean equals(Object o)
	{
		// Each MarkupRule argument allocates a fresh array before taking slot 5, so any other
		// slots set earlier are lost; a release signal still makes equals return false.
		if (TypeHelper.isInstance(o, Stream.class))
			return RuntimeTypes.referenceEquals(o, this) || RuntimeTypes.referenceEquals(o, baseStream);
		if (TypeHelper.isInstance(o, MarkupRule.class))
		{
			allocateCache(this)[5] = (MarkupRule)o;
			return true;
		}
		if ((TypeHelper.isInstance(o, ReleaseTrigger.class) || TypeHelper.isInstance(o, PdfTokenReader.class)))
		{
			if (getCurrentEntry() != null)
				getCurrentEntry().onClose();
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	
	private Stream baseStream;
	/**
	 * length counts bytes this wrapper has seen written or read past its end, and it can differ
	 * from getLength, which asks the wrapped stream.
	 */
	private long length = 0;
	private long position = 0L;
	/**
	 * checkpoint holds the value of length at the last markCheckpoint and is the baseline
	 * trimCache measures from.
	 */
	private long checkpoint = 0L;
	private long memoryLimit;
	int hitCount = 0;

	public static  MarkupRule[] allocateCache(MeteredStream target)
	{
		// Always replaces the target's array, so calling it twice discards whatever the first
		// array held.
		target.cache =  new MarkupRule[16];
		return target.cache;
	}

	private MarkupRule[] cache = null;

	public MeteredStream(Stream stream, long memoryLimit)
	{
		bindStream(stream, memoryLimit);
	}

	private void bindStream(Stream stream, long memoryLimit)
	{
		this.baseStream = stream;
		this.memoryLimit = memoryLimit;
	}

	MarkupRule getCurrentEntry()
	{
		if (cache == null)
			return null;
		return cache[5];
	}

	@Override
	public long getLength()
	{
		return baseStream.getLength();
	}

	@Override
	public void flush()
	{
		baseStream.flush();
		if (getCurrentEntry() != null)
			getCurrentEntry().onFlush();
	}

	@Override
	public long seek(long offset, int origin)
	{
		// Mirrors the move in the tracked position, then forwards the same offset and origin to
		// the wrapped stream and returns its result. A move that would go negative leaves the
		// tracked position unchanged, and unknown origins change nothing here. Origin 2 subtracts
		// the offset from the tracked length: with length 100 and offset 10, the tracked position
		// becomes 90.
		switch (origin)
		{
			case 0:
			{
				if (offset >= 0)
					position = offset;
				break;
			}
			case 1:
			{
				if (position + offset >= 0)
					position += offset;
				break;
			}
			case 2:
			{
				if (length - offset >= 0)
					position = length - offset;
				break;
			}
			default:
				break;
		}
		return baseStream.seek(offset, origin);
	}

	@Override
	public void setLength(long value)
	{
		length = value;
		baseStream.setLength(value);
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		int numRead = baseStream.read(buffer, offset, count);
		position += numRead;
		if (position > length)
			length = position;
		return numRead;
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		position += count;
		if (position > length)
			length = position;
		baseStream.write(buffer, offset, count);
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

	@Override
	public long getPosition()
	{
		// Reports the wrapped stream's position, not the tracked position field.
		return baseStream.getPosition();
	}

	@Override
	public void setPosition(long value)
	{
		baseStream.setPosition(value);
	}


	@Override
	public int readByte()
	{
		return baseStream.readByte();
	}

	@Override
	public void writeByte(byte value)
	{
		// Unlike write, this raises length by one on every byte, even when position is below
		// length.
		++position;
		++length;
		baseStream.writeByte(value);
	}

	public long getWrittenLength()
	{
		return length;
	}

	public long getCheckpoint()
	{
		return  checkpoint;
	}

	public void markCheckpoint()
	{
		checkpoint = length;
	}

	public void trimCache()
	{
		// Both sides are converted to megabytes before comparing. For example, 300 MB written with
		// a checkpoint at 100 MB gives 200, and a 128 MB limit gives 128.0, so the trim runs.
		double bytesToMakeRoom = ((double)(this.getWrittenLength() - this.getCheckpoint())) / (1024 * 1024);
		double memoryLimillion = memoryLimit / (1024.0 * 1024.0);

		if (MathUtil.compare(bytesToMakeRoom, memoryLimillion) > 0)
		{
			ResizableList.getInstance().releaseMemory(bytesToMakeRoom);
			int objectsToFlush = InternalHelper.computeFlushCount(getWrittenLength());
			if (objectsToFlush > 0)
				ResizableList.getInstance().flushObjects(objectsToFlush, true);
			// Moving the checkpoint to the current length means the next trim only triggers after
			// another limit's worth of writes.
			markCheckpoint();
		}
	}

	@Override
	public void close()
	{
		// The current entry is notified before the wrapped stream closes.
		if (getCurrentEntry() != null)
			getCurrentEntry().onClose();
		baseStream.close();
	}

	@Override
	public void dispose()
	{
		baseStream.dispose();
		// After dispose the wrapper holds no stream, so any later forwarded call would dereference
		// null.
		baseStream = null;
	}
}
