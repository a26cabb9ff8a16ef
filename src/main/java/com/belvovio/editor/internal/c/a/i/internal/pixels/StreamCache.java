package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 The stream cache that keeps streams in memory or on disk within the configured limits.
 */
public final class StreamCache {
	private StreamCache() {}

	/**
	 The enabled.
	 */
	private static boolean enabled;

	/**
	 Returns a value indicating whether caching of streams is enabled.

	 @return The enabled.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 Sets a value indicating whether caching of streams is enabled.

	 @param value The value.
	 */
	public static void setEnabled(boolean value) {
		enabled = value;
	}

	/**
	 The temp directory.
	 */
	private static String tempDirectory = PathHelper.getTempPath();

	/**
	 Gets the temp directory.

	 @return The temp directory.
	 */
	public static String getTempDirectory() {
		return tempDirectory;
	}

	/**
	 Sets the temp directory.

	 @param value The value.
	 */
	public static void setTempDirectory(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		// The directory must exist when it is set; it is not checked again when files are created.
		if (!Directory.exists(value)) {
			throw new DirectoryNotFoundException(StringHelper.format("The specified directory '{0}' does not exist.",
					new Object[]{value}));
		}

		tempDirectory = value;
	}

	/**
	 The streams.
	 */
	private static final List<CacheStream> streams = new List<CacheStream>();

	/**
	 Gets aggregated in-memory cached streams usage in bytes.

	 @return Aggregated usage.
	 */
	public static long getInMemoryUsage() {
		long size = 0;
		// Usage is the sum of cachedLength snapshots, so the inner streams are not queried.
		// Disposed entries found in this pass are removed after the loop, not while iterating the
		// list.
		synchronized (streams.getSyncRoot()) {
			List<CacheStream> invalid = new List<CacheStream>();
			for (CacheStream cs : streams) {
				if (cs != null) {
					if (cs.isDisposed()) {
						invalid.add(cs);
						Logger.getAnonymousLogger()
								.log(Level.WARNING, "CacheStream is disposed");

					}
				} else {
					Logger.getAnonymousLogger().log(Level.WARNING, "CacheStream is null");
					continue;
				}

				if (cs.getLocation() == StorageLocation.InMemory) {
					long length = cs.getCachedLength();
						size += length;
				}
			}

			for (CacheStream x : invalid) {
				streams.remove(x);
			}
			invalid.clear();
		}

		return size;
	}

	/**
	 Gets aggregated temp directory cached streams usage in bytes.

	 @return Aggregated usage.
	 */
	public static long getOnDiskUsage() {
		long size = 0;
		// Same pass as the in-memory total, filtered to on-disk streams; disposed entries are
		// removed after the loop.
		synchronized (streams.getSyncRoot()) {
			List<CacheStream> invalid = new List<CacheStream>();
			for (CacheStream cs : streams) {
				if (cs != null) {
					if (cs.isDisposed()) {
						invalid.add(cs);
						Logger.getAnonymousLogger()
								.log(Level.WARNING, "CacheStream is disposed");

					}
				} else {
					Logger.getAnonymousLogger().log(Level.WARNING, "CacheStream is null");
					continue;
				}

				if (cs.getLocation() == StorageLocation.OnDisk) {
					long length = cs.getCachedLength();
						size += length;
				}
			}

			for (CacheStream x : invalid) {
				streams.remove(x);
			}
			invalid.clear();
		}

		return size;
	}

	/**
	 The max memory.
	 */
	private static int maxMemory;

	/**
	 Gets the max memory.

	 @return The max memory.
	 */
	public static int getMaxMemory() {
		return maxMemory;
	}

	/**
	 Sets the max memory.

	 @param value The value.
	 */
	public static void setMaxMemory(int value) {
		maxMemory = value;
	}

	/**
	 The max disk.
	 */
	private static int maxDisk;

	/**
	 Gets the max disk.

	 @return The max disk.
	 */
	public static int getMaxDisk() {
		return maxDisk;
	}

	/**
	 Sets the max disk.

	 @param value The value.
	 */
	public static void setMaxDisk(int value) {
		maxDisk = value;
	}

	/**
	 The allocation mode.
	 */
	private static int allocationMode;

	/**
	 Gets the allocation mode.

	 @return The allocation management mode.
	 */
	public static int getAllocationMode() {
		return allocationMode;
	}

	/**
	 Sets the allocation mode.

	 @param value The value.
	 */
	public static void setAllocationMode(int value) {
		allocationMode = value;
	}

	/**
	 Resets this cache.
	 */
	public static void reset() {
		maxMemory = 0;
		maxDisk = 0;
		// Only settings are reset; streams already tracked stay in the list.
		allocationMode = AutomaticMode;
		tempDirectory = PathHelper.getTempPath();
		enabled = false;
	}

	// allocation modes
	private static final int AutomaticMode = 0;
	private static final int OnDisk = 1;
	private static final int InMemory = 2;

	/**
	 Allocates a new stream container with the specified length.

	 @param length The length.
	 @return The stream container.
	 */
	public static StreamContainer allocate(long length) {
		return allocateWithMode(length, allocationMode);
	}

	/**
	 Allocates a new stream container with the specified length and makes
	 checks whether allocation of space will overflow the upper limit.

	 @param length The length.
	 @param arrays The arrays.
	 @return The stream container.
	 */
	public static StreamContainer allocateChecked(long length, long arrays) {
		// Only automatic and in-memory modes consult the shared allocator, for length plus arrays
		// together. Automatic mode falls back to disk; in-memory mode fails; on-disk mode skips
		// the check.
		if (allocationMode == AutomaticMode || allocationMode == InMemory) {
			if (!AllocatorFactory.sharedAllocator(0).fits(length + arrays)) {
				// the requirement can not be satisfied in memory
				if (allocationMode == AutomaticMode) {
					return allocateWithMode(length, OnDisk);
				} else {
					throw new OutOfMemoryError(StringHelper
							.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[]{length}));
				}
			}
		}

		// allocation passes the test
		return allocate(length);
	}

	private static StreamContainer allocateWithMode(long length, int allocation) {
		CacheStream cacheStream = null;
		if (allocation == InMemory || allocation == AutomaticMode) {
			// A limit of 0 means unlimited. In automatic mode, going over the limit leaves
			// cacheStream null so the disk branch below runs instead of failing.
			if (maxMemory != 0 && getInMemoryUsage() + length > maxMemory) {
				// memory usage exceeded
				if (allocation == InMemory) {
					throw new OutOfMemoryError(
							StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", new Object[]{length}));
				}
				// in automatic mode switch to the disk branch
			} else {
				try {
					// create a new memory stream
					cacheStream = new CacheStream(new MemoryStream(), StorageLocation.InMemory);
					// extend the allocated space
					cacheStream.setLength(length);
					// add an entry
					synchronized (streams.getSyncRoot()) {
						streams.addItem(cacheStream);
					}
				} catch (Throwable ex) {
					// In automatic mode a failed memory allocation is swallowed and the disk
					// branch is tried. In in-memory mode it is rethrown, with checked exceptions
					// wrapped as OutOfMemoryError.
					if (cacheStream != null) {
						cacheStream.dispose();
						cacheStream = null;
					}
					// rethrow exception only if in-memory mode is in effect
					if (allocation == InMemory) {
						if (ex instanceof RuntimeException)
							throw (RuntimeException) ex;
						else if (ex instanceof Error) {
							throw (Error) ex;
						} else {
							throw new OutOfMemoryError(ex.getMessage());
						}
					}
				}
			}
		}

		// cacheStream is null here when the memory limit was hit or memory allocation failed in
		// automatic mode, or when the mode is on-disk.
		if (cacheStream == null && (allocation == OnDisk || allocation == AutomaticMode)) {
			// input/output stream is created and pre-allocated
			Stream stream = createDiskStream(length);
			try {
				cacheStream = new CacheStream(stream, StorageLocation.OnDisk);
				synchronized (streams.getSyncRoot()) {
					streams.addItem(cacheStream);
				}
			} catch (Throwable ex) {
				if (cacheStream != null)
					cacheStream.dispose();
				stream.dispose();
				if (ex instanceof RuntimeException)
					throw (RuntimeException) ex;
				else {
					if (ex instanceof Error) {
						throw (Error) ex;
					} else {
						throw new OutOfMemoryError(ex.getMessage());
					}
				}
			}
		}

		return new StreamContainer(cacheStream, true);
	}

	private static Stream createDiskStream(long length) {
		// Check if is possible to allocate disk space
		Stream stream = null;
		// The disk limit is checked before the file is created, so no file is left behind when the
		// limit is exceeded; 0 means unlimited.
		if (maxDisk != 0 && getOnDiskUsage() + length > maxDisk) {
			// disk usage limit exceeded
			throw new OutOfMemoryError(
					StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", new Object[]{length}));
		}
		// Create a new temporary file on disk with a unique name
		try {
			String filePath;

			// New ids are drawn until the path is not already taken by an existing file.
			do {
				filePath = PathHelper.combine(tempDirectory, StringHelper.concat(new String[]{Guid2.newGuid().toString(), ".tmp"}));
			}
			while (FileHelper.exists(filePath));

			stream = new TempFileStream(filePath, FileAccess.Write, true);
			// set length for the stream
			stream.setLength(length);
			return stream;
		} catch (RuntimeException ex) {
			if (stream != null)
				stream.dispose();
			throw ex;
		}
	}

	/**
	 Removes entry associated with the specified wrapper.

	 @param wrapper The wrapper.
	 */
	private static void removeEntry(CacheStream wrapper) {
		synchronized (streams.getSyncRoot()) {
			streams.removeItem(wrapper);
		}
	}

	/**
	 Checks the reallocation of data in storage. Typically reallocation is
	 used by changing the length of the stream. If manager is not in enabled
	 state, this method simply does nothing.

	 @param wrapper   The wrapper.
	 @param newLength The new length.
	 */
	private static void checkReallocation(CacheStream wrapper, long newLength) {
		// Growth is measured against cachedLength, not the live length, and only growth is
		// checked. Shrinking, or a cache that is not enabled, skips every limit here.
		long delta = newLength - wrapper.getCachedLength();
		if (enabled && delta > 0) {
			if (wrapper.getLocation() == StorageLocation.InMemory) {
				// memory stream - validate against upper limit
				if (maxMemory != 0 && getInMemoryUsage() + delta > maxMemory) {
					// memory usage exceeded: move the data to disk
					Stream diskStream = createDiskStream(wrapper.getLength());
					boolean failed = true;
					try {
						long position = wrapper.getPosition();
						// seek to the beginning
						wrapper.seek(0, 0);
						copyStream(wrapper, diskStream);
						diskStream.setPosition(0);
						// This disposes the memory stream and flips the location, so usage totals
						// count this stream as on-disk from now on; cachedLength is kept. The
						// caller's position is restored after the swap.
						wrapper.replaceStorage(diskStream, StorageLocation.OnDisk);
						diskStream.setPosition(position);
						failed = false;
					} finally {
						if (failed) {
							diskStream.dispose();
						}
					}
				}
			} else {
				// disk stream - validate against upper limit
				if (maxDisk != 0 && getOnDiskUsage() + delta > maxDisk) {
					throw new OutOfMemoryError(StringHelper.format(
							"Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
							new Object[]{delta}));
				}
			}
		}
	}

	private static void copyStream(Stream source, Stream target) {
		copyStreamBuffered(source, target, 8192, source.getLength());
	}

	// copies up to length bytes from the current position of source to target
	private static void copyStreamBuffered(Stream source, Stream target, int bufferSize, long length) {
		// The buffer is never larger than the data to copy. For 20000 bytes the chunks are 8192,
		// 8192 and 3616; for length 0 the loop never runs.
		byte[] buffer = new byte[(int) MathUtils.min(bufferSize, length)];
		int read;
		while (length > 0 && (read = source.read(buffer, 0, MathUtils.min(buffer.length, (int) length))) > 0) {
			target.write(buffer, 0, read);
			length -= read;
		}
	}

	// storage location
	private enum StorageLocation {
		// in-memory storage
		InMemory,

		// on-disk storage
		OnDisk
	}

	// cache stream with automatic memory management support
	private static final class CacheStream extends Stream {
		// inner stream
		private Stream innerStream;

		/**
		 The location.
		 */
		private StorageLocation location;

		/**
		 The cached length.
		 */
		private long cachedLength;

		/**
		 The disposed flag.
		 */
		private boolean disposed;

		// initializes a new instance of the CacheStream class.
		CacheStream(Stream cacheStream, StorageLocation location) {
			innerStream = cacheStream;
			this.location = location;
			// store length
			cachedLength = innerStream.getLength();
		}

		StorageLocation getLocation() {
			return location;
		}

		long getCachedLength() {
			return cachedLength;
		}

		// gets the length in bytes of the stream.
		@Override
		public long getLength() {
			return innerStream.getLength();
		}

		// indicates whether the current stream supports reading.
		@Override
		public boolean canRead() {
			return innerStream.canRead();
		}

		// indicates whether the current stream supports seeking.
		@Override
		public boolean canSeek() {
			return innerStream.canSeek();
		}

		// indicates whether the current stream supports writing.
		@Override
		public boolean canWrite() {
			return innerStream.canWrite();
		}

		// gets the position within the current stream.
		@Override
		public long getPosition() {
			return innerStream.getPosition();
		}

		// sets the position within the current stream.
		@Override
		public void setPosition(long value) {
			innerStream.setPosition(value);
		}

		// gets a value that indicates whether the stream was disposed.
		public boolean isDisposed() {
			return disposed;
		}

		// replaces the inner stream by the specified one.
		void replaceStorage(Stream replacement, StorageLocation newLocation) {

			releaseInner();
			innerStream = replacement;
			location = newLocation;
		}

		// writes a block of bytes to this stream using data from a buffer.
		@Override
		public void write(byte[] buffer, int offset, int count) {
			// A buffer range that is not valid counts as zero growth, so only the limit check is
			// skipped and the inner stream still sees the bad arguments.
			long delta = 0;

			// count only a valid buffer range
			if (buffer != null && offset >= 0 && count >= 0 && (offset + count) <= buffer.length)
				delta = count;

			// calculate the resulting length according to current position at stream
			delta = MathUtils.max(getPosition() + delta, getLength());
			// check for reallocation within the check
			checkReallocation(this, delta);
			// do actual writing
			innerStream.write(buffer, offset, count);
			// assign cache length
			cachedLength = delta;
		}

		// writes a byte to the current position in the stream.
		@Override
		public void writeByte(byte value) {
			// calculate the resulting length according to current position at stream
			long delta = MathUtils.max(getPosition() + 1, getLength());
			// check for reallocation within the check
			checkReallocation(this, delta);
			// do actual write byte
			innerStream.writeByte(value);
			// assign cache length
			cachedLength = delta;
		}

		// clears all buffers for this stream and causes any buffered data to be written to the underlying device.
		@Override
		public void flush() {
			innerStream.flush();
		}

		// reads a block of bytes from the stream and writes the data in a given buffer.
		@Override
		public int read(byte[] buffer, int offset, int count) {
			return innerStream.read(buffer, offset, count);
		}

		// sets the position within the current stream.
		@Override
		public long seek(long offset, int origin) {
			return innerStream.seek(offset, origin);
		}

		// sets the length of the current stream.
		@Override
		public void setLength(long value) {
			// run only if value has been really changed
			if (value != innerStream.getLength()) {
				// check for possible reallocation
				checkReallocation(this, value);
				// set inner stream length directly
				innerStream.setLength(value);
				// assign cache length
				cachedLength = value;
			}

		}

		// releases the resources used by the stream.
		@Override
		protected void dispose(boolean disposing) {
			if (disposing) {
				// The finally block removes the entry and sets the flag even when disposing the
				// inner stream throws.
				try {
					releaseInner();
				} finally {
					// do not forget to remove the specified entry
					removeEntry(this);
					// mark as disposed
					disposed = true;
				}

			}

			super.dispose(disposing);
		}

		private void releaseInner() {
			// dispose the stream
			innerStream.dispose();
		}
	}
}
