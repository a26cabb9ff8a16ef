/*
 * Hands out streams backed either by memory or by temporary files, and keeps a static registry of
 * them so usage per storage can be checked against limits. allocate picks the storage from mode (0
 * tries memory then disk, 1 uses disk only, 2 uses memory only), wraps the base stream in a
 * ReallocatingStream and registers it. Each ReallocatingStream calls reallocate before growing,
 * which may move in-memory content to a new temporary file, and unregisters itself on dispose.
 * Usage totals are built from each stream's cached length, so they change only once a write or
 * length change succeeds.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SwapMemoryManager
{
	/**
	 * Streams registered by allocate and not yet disposed; storage type 0 marks memory and 1 marks
	 * disk, and both usage getters sum over this list.
	 */
	private static final List < SwapMemoryManager.ReallocatingStream > allocations = new List < SwapMemoryManager.ReallocatingStream > ();
	/**
	 * A limit of 0 here or in diskLimit means that limit is not checked.
	 */
	private static int memoryLimit = 0;
	private static int diskLimit = 0;
	private static int mode = 0;
	private static String tempFolder = Path.getTempPath();
	/**
	 * While false, reallocate returns at once, so streams grow without limit checks or moves to
	 * disk.
	 */
	private static boolean reallocEnabled = false;

	/**
	 * Sums cached lengths of memory-backed streams (type 0); getDiskUsage does the same for type
	 * 1.
	 */
	public static long getMemoryUsage()
	{
		long length = 0;
		for (ReallocatingStream reallocatingStream : allocations)
		{
			if (reallocatingStream.getStorageType() == 0)
			{
				length += reallocatingStream.getCachedLength();
			}
		}

		return length;
	}

	public static long getDiskUsage()
	{
		long length = 0;
		for (ReallocatingStream reallocatingStream : allocations)
		{
			if (reallocatingStream.getStorageType() == 1)
			{
				length += reallocatingStream.getCachedLength();
			}
		}

		return length;
	}

	public static int getMemoryLimit()
	{
		return memoryLimit;
	}

	public static int getMode()
	{
		return mode;
	}

	public static SubStream allocate(long length)
	{
		SwapMemoryManager.ReallocatingStream resultStream = null;
		boolean isNeeded = mode == 2;
		isNeeded = isNeeded || mode == 0;
		if (isNeeded)
		{
			// Memory is refused only when a limit is set and usage plus length would exceed it;
			// e.g. limit 100, usage 70, length 40 gives 110, so the else branch runs.
			if (!((memoryLimit != 0) && (getMemoryUsage() + length > memoryLimit)))
			{
				// Allocate on real memory
				try
				{
					resultStream = new SwapMemoryManager.ReallocatingStream(new MemoryStream2(), 0);
					// Length is set before registration, so a stream that fails to grow is
					// disposed without having been counted in allocations.
					resultStream.setLength(length);
					allocations.addItem(resultStream);
				}
				catch (RuntimeException ex)
				{
					if (resultStream != null)
					{
						resultStream.dispose();
						resultStream = null;
					}
					// rethrow exception, as real memory allocation is the only mode
					if (mode == 2)
					{
						throw ex;
					}
				}
			}
			else
			{
				if (mode == 2)
				{
					// Memory limit reached and real memory is the only mode
					throw new OutOfMemoryException(StringHelper.format(
						"Cannot allocate {0} bytes in-memory as upper limit has reached.",
						new Object[] { Long.valueOf(length) }));
				}
			}
		} 
		// Reached in mode 1, or in mode 0 when the memory limit would be exceeded or the memory
		// allocation failed.
		if (resultStream == null)
		{
			// Allocate on disk
			if (mode == 1 || mode == 0)
			{
				// Temporary file
				SeekableStream baseStream = SwapMemoryManager.allocateOnDisk(length);
				// allocateOnDisk has already sized the file, so only wrapping and registration
				// remain; on failure the wrapper and the file stream are disposed before
				// rethrowing.
				try
				{
					resultStream = new SwapMemoryManager.ReallocatingStream(baseStream, 1);
					allocations.addItem(resultStream);
				}
				catch (RuntimeException ex)
				{
					if (resultStream != null)
					{
						resultStream.dispose();
					}

					baseStream.dispose();
					throw ex;
				}
			}
		}

		return new SubStream(resultStream, true);
	}

	private static SeekableStream allocateOnDisk(long length)
	{
		SeekableStream resultStream = null;
		if (!(diskLimit != 0 && getDiskUsage() + length > diskLimit))
		{
			String tempFileName = null;
			try
			{
				// Open a new stream using a unique file name
				do
				{
					// Names are a fresh GUID plus .tmp inside tempFolder, regenerated until no
					// existing file has that name.
					String generateFileName = StringHelper.concat(new String[] { Guid2.newGuid().toString(), ".tmp" });
					tempFileName = Path.combine(tempFolder, generateFileName);
				}
				while (FileHelper.fileExists(tempFileName));
				resultStream = FileHelper.openStream(tempFileName);
				resultStream.setLength(length);
			}
			catch (RuntimeException ex)
			{
				// Exception occurred
				if (resultStream != null)
				{
					// A stream that opened but could not be sized is disposed so the file handle
					// is not left open.
					resultStream.dispose();
				}

				throw ex;
			}  
		} 
		else
		{
			// Disk limit reached
			throw new OutOfMemoryException(StringHelper.format(
				"Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[] { Long.valueOf(length) }));
		}

		return resultStream;
	}

	private static void remove(SwapMemoryManager.ReallocatingStream value)
	{
		allocations.removeItem(value);
	}

	/**
	 * changeSize is only the growth, because the stream's current cached length is already in the
	 * usage totals. Example: limit 100, memory usage 90, stream cached at 40 and asked for 60:
	 * change 20, total 110 exceeds 100, so the content moves to disk.
	 */
	private static void reallocate(SwapMemoryManager.ReallocatingStream sourceStream, long length)
	{
		// reallocate if necessary
		long changeSize = length - sourceStream.getCachedLength() ;
		if (!(reallocEnabled && changeSize > 0))
		{
			return;
		}

		if (sourceStream.getStorageType() == 0)
		{
			// if memory usage exceed memory limit - move the data to disk
			if (getMemoryLimit() != 0 && getMemoryUsage() + changeSize > getMemoryLimit())
			{
				// try to allocate new stream
				SeekableStream newStream = SwapMemoryManager.allocateOnDisk(sourceStream.getLength());
				// Content is copied from position 0, then the base is swapped, which disposes the
				// memory stream and retypes the wrapper as disk so later sums count it there; the
				// caller's position is restored on the new stream.
				try
				{
					// store source stream position
					long oldPosition = sourceStream.getPosition();
					// change stream position to the beginning of the stream
					sourceStream.seek(0, 0);
					// copy data stream to the temporary stream
					SwapMemoryManager.copyStream(sourceStream, newStream);
					// change stream position
					newStream.setPosition(0);
					// set temporary stream as a base for source
					sourceStream.setBaseStream(newStream, 1);
					// change stream position
					newStream.setPosition(oldPosition);
				}
				catch (RuntimeException ex)
				{
					newStream.dispose();
					throw ex;
				} 
			}
		} 
		else
		{
			// if disk usage exceed disk limit - throw an exception
			if (diskLimit != 0 && getDiskUsage() + changeSize > diskLimit)
			{
				// A disk-backed stream has nowhere else to go, so growth past the disk limit is
				// refused outright.
				throw new OutOfMemoryException(
					StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
					new Object[] { Long.valueOf(changeSize) }));
			}
		}
	}

	private static void copyStream(SeekableStream input, SeekableStream output)
	{
		SwapMemoryManager.copyStream(input, output, 4096, input.getLength());
	}

	private static void copyStream(SeekableStream input, SeekableStream output, int bufferSize, long length)
	{
		// The buffer is capped at length, so a short copy allocates no more than it needs; a
		// length of 0 skips the loop.
		byte[] buffer = new byte[(int)Math.min(bufferSize, length)];
		int actualReadCount;
		long bytesLeft = length;
		while (bytesLeft > 0)
		{
			actualReadCount = input.read(buffer, 0, (int)MathHelper.min(buffer.length, bytesLeft));
			if (actualReadCount > 0)
			{
				output.write(buffer, 0, actualReadCount);
				bytesLeft -= actualReadCount;
			}
			else
			{
				// Input ending early stops the copy without an error.
				break;
			}
		}
	}

	/**
	 * Forwards reads, seeks and position to its base stream and routes each growth through
	 * reallocate, so the base may be replaced while the stream is in use.
	 */
	private static final class ReallocatingStream extends SeekableStream
	{
		private int storageType;
		/**
		 * Length as last recorded after a successful size change; the usage totals sum it and
		 * reallocate measures growth from it.
		 */
		private long cachedLength;
		private SeekableStream baseStream;
	
		public ReallocatingStream(SeekableStream baseStream, int storageType)
		{
			this.baseStream = baseStream;
			this.storageType = storageType;
			this.cachedLength = this.baseStream.getLength();
		}

		public int getStorageType()
		{
			return this.storageType;
		}

		public long getCachedLength()
		{
			return cachedLength;
		}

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
		 * The old base is disposed first, so callers must copy its content beforehand, as
		 * reallocate does.
		 */
		public void setBaseStream(SeekableStream value, int storageType)
		{
			this.disposeBaseStream();
			this.baseStream = value;
			this.storageType = storageType;
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			// Invalid arguments count as zero bytes, so newLength stays at the current length and
			// the error is left to the base write. Example: position 10, count 5, length 12 gives
			// newLength 15.
			int coutLimit = (buffer == null || offset < 0 || count < 0 || offset + count > buffer.length)
				? 0: count;
			// changing length as stream would write outside of cached length
			long newLength = MathHelper.max((getPosition()) + (coutLimit), this.getLength());
			// reallocating stream if needed
			SwapMemoryManager.reallocate(this, newLength);
			this.baseStream.write(buffer, offset, count);
			// Updated only after the write succeeds, so a failed write leaves usage totals
			// unchanged.
			this.cachedLength = newLength;
		}

		@Override
		public void writeByte(byte value)
		{
			// changing length as stream would write outside of cached length
			long newLength = MathHelper.max((getPosition()) + 1, this.getLength());
			// reallocating stream if needed
			SwapMemoryManager.reallocate(this, newLength);
			this.baseStream.writeByte(value);
			this.cachedLength = newLength;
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
			// Shrinking also passes through reallocate, which returns early because the change is
			// not positive.
			if (value != this.baseStream.getLength())
			{
				// reallocating stream if needed
				SwapMemoryManager.reallocate(this, value);
				this.baseStream.setLength(value);
				this.cachedLength = value;
			}
		}  

		@Override
		protected void dispose(boolean disposing)
		{
			if (disposing)
			{
				// The finally block unregisters the stream even if disposing the base throws, so
				// usage totals stop counting it.
				try
				{
					this.disposeBaseStream();
				}
				finally
				{
					SwapMemoryManager.remove(this);
				}
			}

			super.dispose(disposing);
		}

		private void disposeBaseStream()
		{
			this.baseStream.dispose();
		} 
	}      
}
