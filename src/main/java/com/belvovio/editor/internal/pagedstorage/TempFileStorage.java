/*
 * Gives a temporary file a logical length and hands out cursors over it. The constructor only
 * fixes the directory and a unique name; open creates and sizes the file when the first accessor
 * is requested or a copy targets it, and release closes the root cursor and deletes the file.
 * currentHandle holds that root cursor, null meaning not open, and openPage derives positioned
 * cursors from it.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.vendor.ported.lib.flatarray.exceptions.FlatArrayException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.Win32Exception;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.SerializationSurrogates;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Backs flat data with a temporary file named from Guid2.newGuid() in a resolved directory.
 * The file is opened on first accessor creation and deleted on release.
 */
public class TempFileStorage extends DisposableObject {

	public static final int PAGE_SIZE = 65536;
	private final String path;
	/**
	 * Root cursor over the open file; null before open and after release, swapped atomically so it
	 * is closed once.
	 */
	private final AtomicReference<DataCursor> currentHandle = new AtomicReference<DataCursor>(null);
	private long length;

	public TempFileStorage(String label, long length) {
		String homeDirectory = resolvePath(label);

		// The directory is created eagerly, so a bad label fails here rather than at first write.
		ensureDirectory(homeDirectory);

		path = PathHelper.combine(homeDirectory, Guid2.newGuid().toString());
		this.length = length;
	}

	/**
	 * Gets the length of storage
	 */
	public final long getLength() {
		return length;
	}

	/**
	 * @param sourceStorage Storage to read from
	 * @param sourcePosition Position to read from
	 * @param destStorage Storage to write to
	 * @param destPosition Position to write to
	 * @param length The length of bytes
	 */
	public static void copyRange(TempFileStorage sourceStorage, long sourcePosition, TempFileStorage destStorage,
								 long destPosition, long length) {
		// All arguments are checked before any work, so an invalid call throws without touching
		// either file; a start position equal to the storage length is rejected even when length
		// is zero.
		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "length is less than zero.");

		if (sourceStorage == null)
			throw new ArgumentNullException("sourceStorage", "source storage is null.");
		if (destStorage == null)
			throw new ArgumentNullException("destStorage", "destination storage is null.");

		if ((sourcePosition < 0 || sourcePosition >= sourceStorage.length))
			throw new ArgumentOutOfRangeException("sourcePosition",
					"source position is outside the range of valid indexes for source storage.");

		if (destPosition < 0 || destPosition >= destStorage.length)
			throw new ArgumentOutOfRangeException("destPosition",
					"destination position is outside the range of valid indexes for destination storage.");

		if (sourcePosition + length > sourceStorage.length)
			throw new ArgumentOutOfRangeException("sourcePosition",
					"source position and length do not specify a valid section in source storage.");

		if (destPosition + length > destStorage.length)
			throw new ArgumentOutOfRangeException("destPosition",
					"destination position and length do not specify a valid section in destination storage.");

		if (length == 0)
			return;

		// A source file that was never opened is left alone and nothing is copied, while the
		// destination is opened on demand.
		if (sourceStorage.currentHandle.get() == null)
			return;


		if (destStorage.currentHandle.get() == null)
			destStorage.open();

		int bufferSize = PAGE_SIZE;
		DataCursor sourceHandle = sourceStorage.openPage(sourcePosition);
		DataCursor destHandle = destStorage.openPage(destPosition);
		byte[] buffer = new byte[bufferSize];
		// Both cursors are locked source first, then destination, for the whole copy.
		synchronized (sourceHandle.lock) {
			synchronized (destHandle.lock) {
				while (length > 0) {
					sourceHandle.syncPosition();
					destHandle.syncPosition();

					// For 150,000 bytes the chunks are 65,536, 65,536 and 18,928; after the third
					// pass length is negative and the loop ends.
					int cnt = (int) MathUtils.min(length, bufferSize);
					sourceHandle.readBytes(buffer, 0, cnt);
					destHandle.writeBytes(buffer, 0, cnt);

					sourcePosition += PAGE_SIZE;
					destPosition += PAGE_SIZE;
					length -= bufferSize;
					sourceHandle.position += cnt;
					destHandle.position += cnt;
				}
			}
		}
	}

	/**
	 * @return Returns PageStore
	 */
	public final StorageAccessor createAccessor(Class elementType, int count) {
		if (currentHandle.get() == null)
			open();
		return new MappedPageStore(elementType, this, count);
	}

	/**
	 * @param surrogatesAwareFactory Surrogates Aware Factory Object
	 * @param limit Ram Size reserve for store
	 * @return Returns PageStore
	 */
	public final <T> StorageAccessor createBufferedAccessor(Class elementType, SerializationSurrogates surrogatesAwareFactory,
															long limit) {
		if (currentHandle.get() == null)
			open();
		return new ArrayPageStore<T>(elementType, this, surrogatesAwareFactory, limit);
	}

	/**
	 * Stores the new length even when closed, so a later open sizes the file to it; an open file
	 * is resized at once.
	 */
	public final void setLength(long length) {
		this.length = length;
		DataCursor handle = currentHandle.get();
		if (handle == null)
			return;

		handle.setLength(length);
	}

	/**
	 * Releases all managed resources
	 */
	@Override
	protected void releaseManagedResources() {
		// getAndSet lets only one caller see the handle, so it is closed once even if release runs
		// twice.
		DataCursor handle = currentHandle.getAndSet(null);
		if (handle != null) {
			handle.close2();
			Thread.yield();
		}

		if (FileHelper.exists(path)) {
			File file = new File(path);
			// A failed delete is deferred to JVM exit instead of raising an error.
			if (!file.delete())
				file.deleteOnExit();
		}
	}

	private static void ensureDirectory(String homeDirectory) {
		// A missing directory is created; DirectoryNotFoundException becomes error code 1 with the
		// path in the message, and any other failure is wrapped.
		if (!Directory.exists(homeDirectory)) {
			try {
				Directory.create(homeDirectory);
			} catch (DirectoryNotFoundException ex) {
				throw new FlatArrayException(1, StringHelper.format("The following path is invalid: \"{0}\"", new Object[]{homeDirectory}), ex);
			} catch (Throwable t) {
				throw FlatArrayException.wrap(t);
			}
		}
	}

	private static String resolvePath(String label) {
		// With no label the directory falls back from StreamCache.getTempDirectory to
		// PathHelper.getTempPath, then the temp environment variable, and finally the working
		// directory.
		if (StringHelper.isNullOrEmpty(label)) {
			String path = StreamCache.getTempDirectory();
			if (StringHelper.isNullOrEmpty(path)) {
				path = PathHelper.getTempPath();
				if (StringHelper.isNullOrEmpty(path))
					path = System.getenv("temp");
			}

			if (StringHelper.isNullOrEmpty(path)) {
				File homeDir = new File(".");
				// The absolute form of "." ends in the dot segment, so its parent is the working
				// directory itself.
				return homeDir.getAbsoluteFile().getParent();
			} else {
				File file = new File(path);
				return file.getAbsolutePath();
			}
		} else if (PathHelper.isRooted(label))
			return label;
		else {
			File file = new File(label);
			return file.getAbsolutePath();
		}
	}

	/**
	 * Opens file of store
	 */
	private void open() {
		boolean exceptionThrown = true;
		RandomAccessFile stream;
		try {
			stream = new RandomAccessFile(path, "rw");
		} catch (FileNotFoundException e) {
			// handleOpenError always throws, turning the failure into a FlatArrayException.
			handleOpenError(e);
			return;
		}

		try {
			stream.setLength(length);
			// A cursor left from an earlier open is replaced and closed, with close errors
			// ignored.
			DataCursor handle = (DataCursor) currentHandle.getAndSet(new StreamCursor(stream));
			if (handle != null) {
				try {
					handle.close2();
				} catch (IOException ex) {
				}
			}

			exceptionThrown = false;
		} catch (java.io.IOException ex) {
			throw new IOException(ex.getMessage(), ex);
		} finally {
			// On failure the stream is closed, release deletes the partial file, and the handle is
			// cleared so a later accessor request tries to open again.
			if (exceptionThrown) {
				try {
					stream.close();
					this.releaseManagedResources();
				} catch (java.io.IOException ex) {
				}
				currentHandle.set(null);
			}

		}
	}

	DataCursor openPage(long page) {
		// Builds a new cursor over the root one for the given position; callers open the file
		// first, as copyRange and the create methods do.
		StreamCursor handle = (StreamCursor) currentHandle.get();
		return new StreamCursor(handle, page);
	}


	private void handleOpenError(Throwable ex) {
		// Only the exception kinds listed get code 5 and the access-denied message naming the
		// file's directory; anything else is wrapped with code -1.
		int error = -1;
		if (ex instanceof NonReadableChannelException || ex instanceof NonWritableChannelException
				|| ex instanceof FileNotFoundException)
			error = 5;

		Win32Exception win32 = new Win32Exception(error);
		if (error == 5)
			throw new FlatArrayException(4, StringHelper.format("Access denied to directory \"{0}\"", new Object[]{PathHelper.getDirectoryName(path)}),
					win32);
		else
			throw FlatArrayException.wrap(win32);
	}
}
