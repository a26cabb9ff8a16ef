/*
 * Tracks every stream it creates in a static list and decides where each one's bytes live: in
 * memory (segment mode 0) or in a temporary file (segment mode 1). Creation checks the memory and
 * disk limits against the summed cached lengths of the tracked segments and, for request mode 0,
 * falls back from memory to disk. Each SwappableStream calls reallocateSegment before any write or
 * length change that could grow it. That call can move an in-memory segment to a new temp file
 * when the memory limit would be exceeded. A segment removes itself from the list when it is
 * disposed.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.sync.FeatureFlags;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Provides methods and properties for memory management.
 */
public class StreamAllocator
{
	/**
	 * Every live segment created here; the byte totals walk this list, so a segment stops counting
	 * once removeSegment drops it.
	 */
	private static final List<SwappableStream> segments = new List<SwappableStream>();

	/**
	 * A limit of zero disables that check in createStream, createTempFile and reallocateSegment.
	 */
	private static int memoryLimit;
	private static int diskLimit;
	/**
	 * Mode used by create: 0 tries memory and then disk, 1 uses disk only, and 2 uses memory only
	 * and throws instead of falling back.
	 */
	private static int defaultMode;
	private static String tempDir = Path.getTempPath();
	/**
	 * Unless true, reallocateSegment returns at once, so growth of an existing segment is not
	 * checked against either limit.
	 */
	private static boolean allowReallocation;

	/**
	 * Forwards stream calls to a replaceable backing stream, and records its mode (0 in memory, 1
	 * on disk) and the last known length, which the totals use instead of querying each backing
	 * stream.
	 */
	private static final class SwappableStream extends SeekableStream
	{
		public SwappableStream(SeekableStream baseStream, int mode)
		{
			this.baseStream = baseStream;
			this.mode = mode;
			this.cachedLength = baseStream.getLength();
		}

		private int mode;
		public final int getMode()
		{
			return mode;
		}

		/**
		 * Updated only after a growing write or a length change succeeds; reallocateSegment
		 * subtracts it from the requested end to get the extra bytes needed.
		 */
		private long cachedLength;
		public final long getCachedLength()
		{
			return cachedLength;
		}

		private SeekableStream baseStream;

		@Override
		public long getLength()
		{
			return this.baseStream.getLength();
		}

		@Override
		public boolean canRead()
		{
			return this.baseStream.canRead();
		}

		@Override
		public boolean canSeek()
		{
			return this.baseStream.canSeek();
		}

		@Override
		public boolean canWrite()
		{
			return this.baseStream.canWrite();
		}

		@Override
		public long getPosition()
		{
			return this.baseStream.getPosition();
		}

		@Override
		public void setPosition(long value)
		{
			this.baseStream.setPosition(value);
		}

		/**
		 * The current backing stream is disposed before the new one is adopted, so the caller must
		 * already have copied its data out; cachedLength stays unchanged because the content
		 * length is unchanged.
		 */
		public final void switchBase(SeekableStream baseStream, int mode)
		{
			this.disposeBase();
			this.baseStream = baseStream;
			this.mode = mode;
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			boolean argumentsAreValid = (buffer != null) && (offset >= 0)
					&& (count >= 0) && ((offset + count) <= buffer.length);
			// Invalid arguments count as zero bytes when the new end is worked out; the base
			// stream's own write still receives them.
			int bytesToWriteFromBuffer = argumentsAreValid ? count : 0;

			// Figure out the new end of stream after writing data (if we're not within it currently)
			long endOfWrite = MathHelper.max(this.getPosition() + bytesToWriteFromBuffer, this.getLength());
			// Example: writing 50 bytes at position 100 of a 120-byte stream gives an end of 150,
			// so 30 more bytes are checked; writing 5 bytes at position 10 gives 120, and nothing
			// is checked.
			StreamAllocator.reallocateSegment(this, endOfWrite);

			// The limit check runs before the write so that a move to disk happens before the data
			// lands; cachedLength changes only if the write returns normally.
			this.baseStream.write(buffer, offset, count);
			this.cachedLength = endOfWrite;
		}

		@Override
		public void writeByte(byte value)
		{
			// Figure out the new end of stream after writing data (if we're not within it currently)
			long endOfWrite = MathHelper.max(this.getPosition() + 1, this.getLength());
			StreamAllocator.reallocateSegment(this, endOfWrite);

			this.baseStream.writeByte(value);
			this.cachedLength = endOfWrite;
		}

		@Override
		public void flush()
		{
			this.baseStream.flush();
		}

		@Override
		public int read(byte[] buffer, int offset, int count)
		{
			return this.baseStream.read(buffer, offset, count);
		}

		@Override
		public long seek(long offset, int origin)
		{
			return this.baseStream.seek(offset, origin);
		}

		@Override
		public void setLength(long value)
		{
			// An unchanged length skips both the limit check and the base call.
			if (value != this.baseStream.getLength())
			{
				StreamAllocator.reallocateSegment(this, value);
				this.baseStream.setLength(value);
				this.cachedLength = value;
			}
		}

		@Override
		protected void dispose(boolean disposing)
		{
			if (disposing)
			{
				try
				{
					this.disposeBase();
				}
				finally
				{
					// The segment leaves the list even if disposing the backing stream throws, so
					// it no longer counts toward either total.
					StreamAllocator.removeSegment(this);
				}
			}
			super.dispose(disposing);
		}

		private void disposeBase()
		{
			this.baseStream.dispose();
		}
	}

	/**
	 * Sums the cached lengths of mode-0 segments; the iterator is disposed afterwards if it is
	 * disposable.
	 */
	public static long getInMemoryBytes()
	{
		long total = 0L;
		Iterator<SwappableStream> segmentEnumerator = segments.iterator();
		try
		{
			while (segmentEnumerator.hasNext())
			{
				SwappableStream segment = segmentEnumerator.next();
				if (segment.getMode() == 0)
				{
					long length = segment.getCachedLength();
					total += length;
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(segmentEnumerator, IDisposable.class))
			{
				((IDisposable)segmentEnumerator).dispose();
			}
		}
		return total;
	}

	/**
	 * Same walk as getInMemoryBytes, counting mode-1 segments.
	 */
	public static long getOnDiskBytes()
	{
		long total = 0L;
		Iterator<SwappableStream> segmentEnumerator = segments.iterator();
		try
		{
			while (segmentEnumerator.hasNext())
			{
				SwappableStream segment = segmentEnumerator.next();
				if (segment.getMode() == 1)
				{
					long length = segment.getCachedLength();
					total += length;
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(segmentEnumerator, IDisposable.class))
			{
				((IDisposable)segmentEnumerator).dispose();
			}
		}
		return total;
	}

	public static int getMemoryLimit()
	{
		return memoryLimit;
	}

	public static StreamContainer2 create(long length)
	{
		return createStream(length, StreamAllocator.defaultMode);
	}

	/**
	 * Returns a container that owns the new segment; for a mode other than 0, 1 or 2 no segment is
	 * made and the container constructor receives null.
	 */
	private static StreamContainer2 createStream(long length, int mode)
	{
		SwappableStream result = null;

		if (mode == 2 || mode == 0)
		{
			// Example: with a limit of 1000 and 800 bytes already in memory, a request for 300
			// goes to disk under mode 0 and throws under mode 2.
			if (memoryLimit == 0 || (getInMemoryBytes() + length) <= memoryLimit)
			{
				try
				{
					result = new SwappableStream(new MemoryStream2(), 0);
					result.setLength(length);
					// The segment is added only after setLength succeeds, so a failed allocation
					// never enters the totals.
					segments.addItem(result);
				}
				catch (RuntimeException e)
				{
					// A partly built segment is disposed; mode 0 then falls through to the disk
					// branch with result null, while mode 2 rethrows.
					if (result != null)
					{
						result.dispose();
						result = null;
					}

					if (mode == 2)
					{
						throw e;
					}
				}
			}
			else if (mode == 2)
			{
				throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[] { length }));
			}
		}

		if (result == null && (mode == 1 || mode == 0))
		{
			// createTempFile enforces the disk limit and sizes the file before it is wrapped.
			SeekableStream stream = createTempFile(length);
			try
			{
				result = new SwappableStream(stream, 1);
				segments.addItem(result);
			}
			catch (RuntimeException e)
			{
				if (result != null)
				{
					result.dispose();
				}

				// The temp stream is disposed directly too, because the wrapper may never have
				// been created.
				stream.dispose();

				throw e;
			}
		}

		return new StreamContainer2(result, true);
	}

	/**
	 * Picks a random .tmp name in tempDir, retrying until no file of that name exists, then opens
	 * it and sets its length; the stream is disposed if sizing fails.
	 */
	private static SeekableStream createTempFile(long length)
	{
		SeekableStream result = null;

		if (diskLimit != 0 && (getOnDiskBytes() + length) > diskLimit)
		{
			throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[] { length }));
		}

		try
		{
			String path;
			do
			{
				path = Path.combine(tempDir, StringHelper.concat(new String[] { com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.newGuid().toString(), ".tmp" }));
			} while (FileHelper.fileExists(path));

			result = FileHelper.openStream(path);

			result.setLength(length);

			return result;
		}
		catch (RuntimeException e)
		{
			if (result != null)
			{
				result.dispose();
			}

			throw e;
		}
	}

	private static void removeSegment(SwappableStream segment)
	{
		segments.removeItem(segment);
	}

	/**
	 * additionalRequired is the new end minus the cached length, e.g. 150 - 120 = 30. An in-memory
	 * segment that would push memory use past the limit is copied into a new temp file and
	 * switched to disk mode, keeping its position; a disk segment that would pass the disk limit
	 * throws instead.
	 */
	private static void reallocateSegment(SwappableStream stream, long endOfWrite)
	{
		long additionalRequired = endOfWrite - stream.getCachedLength();
		if (!allowReallocation || additionalRequired <= 0)
		{
			return; //nothing to do
		}

		if (stream.getMode() == 0)
		{
			if (getMemoryLimit() != 0 && (getInMemoryBytes() + additionalRequired) > getMemoryLimit())
			{
				// The new file is sized to the segment's whole current length, and createTempFile
				// may throw on the disk limit before anything moves.
				SeekableStream onDiskBackingStream = createTempFile(stream.getLength());
				try
				{
					// The position is saved because the copy starts at 0 and ends at the stream's
					// end.
					final long pos = stream.getPosition();
					stream.seek(0, 0);
					copyStream(stream, onDiskBackingStream);
					// With the flag on, a failure is raised after the copy, which runs the
					// rollback below: the temp file is disposed and the segment stays in memory.
					if (FeatureFlags.isEnabled())
					{
						throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Simulating rellocation failed situation.");
					}
					onDiskBackingStream.setPosition(0);
					// switchBase disposes the memory stream; the saved position is then applied to
					// the file.
					stream.switchBase(onDiskBackingStream, 1);
					onDiskBackingStream.setPosition(pos);
				}
				catch (RuntimeException e)
				{
					onDiskBackingStream.dispose();
					throw e;
				}
			}
		}
		else // it's mode=1
		{
			if (diskLimit != 0 && (getOnDiskBytes() + additionalRequired) > diskLimit)
			{
				throw new OutOfMemoryException(StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", new Object[] { additionalRequired }));
			}
		}
	}

	private static void copyStream(SeekableStream source, SeekableStream dest)
	{
		copyChunks(source, dest, 4096, source.getLength());
	}

	/**
	 * Copies up to length bytes in chunks of at most 4096 and stops early when a read returns zero
	 * or less; a length of zero allocates an empty buffer and copies nothing.
	 */
	private static void copyChunks(SeekableStream source, SeekableStream dest, int chunkSize, long length)
	{
		byte[] buffer = new byte[(int)MathHelper.min(chunkSize, length)];
		while (length > 0)
		{
			final int read = source.read(buffer, 0, (int)MathHelper.min(buffer.length, length));
			if (read <= 0)
			{
				return;
			}

			dest.write(buffer, 0, read);
			length -= read;
		}
	}
}
