/*
 * Lets a blob's backing file be rewritten through a temporary copy and then swapped back into
 * place. When the current stream is a file whose name matches the cache key, open() loads pending
 * zip entries through the manager, reserves a new temp path and returns a stream on it; otherwise
 * it opens the cache-key file directly. dispose() closes the returned stream and, only if a temp
 * file exists, replaces the cache file with it, deletes the temp file and hands a new stream on
 * the cache file to the callback.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public class BlobCacheEntry implements IDisposable {
	public static abstract class CacheCallback extends DelegateBase {
		public abstract void onCreated(SeekableStream stream);
	}

	private final CacheCallback callback;

	private final BlobManager manager;

	private String tempPath;

	private final String cacheKey;

	private SeekableStream stream;

	private FileStream2 tempStream;

	public BlobCacheEntry(BlobManager manager, SeekableStream stream, String cacheKey, CacheCallback callback) {
		this.manager = manager;
		this.stream = stream;
		this.callback = callback;
		// Only the file-name part is kept, so a key such as "dir/data.bin" becomes "data.bin", and
		// isCacheValid compares that against the stream's file name.
		this.cacheKey = Path.getFileName(cacheKey);
	}

	public final FileStream2 open() {
		if (!isCacheValid())
			return createReadStream(cacheKey);

		manager.downloadPending();

		createTempPath();

		return createReadStream(tempPath);
	}

	private boolean isCacheValid() {
		if (!TypeHelper.isInstance2(stream, FileStream2.class))
			return false;

		String streamName = Path.getFileName(((FileStream2) stream).getPath());
		if (!StringHelper.areEqual(streamName, cacheKey))
			return false;

		return true;
	}

	@Override
	public final void dispose() {
		if (tempStream != null)
			tempStream.dispose();

		if (!tempFileExists())
			return;

		// The old stream is released before the copy writes over the cache file.
		stream.dispose();

		// copy to cache
		com.belvovio.editor.internal.io2.FileHelper.copyFile(tempPath, cacheKey, true);
		com.belvovio.editor.internal.io2.FileHelper.delete(tempPath);
		createWriteStream(cacheKey);
	}

	private boolean tempFileExists() {
		return !StringHelper.isNullOrEmpty(tempPath) && com.belvovio.editor.internal.io2.FileHelper.fileExists(tempPath);
	}

	private FileStream2 createReadStream(String path) {
		tempStream = new com.belvovio.editor.internal.io2.FileStream2(path, 2, 2);
		return tempStream;
	}

	private void createTempPath() {
		if (!manager.getTempFileService().getInitialized())
			manager.getTempFileService().init();

		tempPath = manager.getTempFileService().getNextTempFilePath();
	}

	private void createWriteStream(String path) {
		stream = new com.belvovio.editor.internal.io2.FileStream2(path, 3, 1, 1);
		callback.onCreated(stream);
	}
}
