/*
 * Tracks the data sources it builds from zip parts and streams, keyed by their origin, so they can
 * be removed, preloaded and disposed together. Zip entries, ordinary streams and persistent
 * streams live in three separate dictionaries. Persistent entries differ in that their source
 * stream is disposed along with the handler. Each zip source and non-seekable stream source gets a
 * callback into canDownloadInMemory, which checks the combined size of the registered blobs
 * against the options' cache limit. The options also supply the temp-file service that
 * BlobCacheEntry uses and that dispose() shuts down last.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.datasources.DecodedDataSource;
import com.belvovio.editor.internal.c.a.s.internal.datasources.StreamDataSource;
import com.belvovio.editor.internal.c.a.s.internal.datasources.ZipEntryDataSource;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * Manager for binary data.
 */
public final class BlobManager implements IDisposable {

	public static abstract class CanDownloadHandler extends DelegateBase {
		public abstract boolean canDownload(BlobHandler blob, long newDataSize);
	}

	/**
	 * Built on the shared default options, which have enabled set, so lazy registration is ignored
	 * and sources load immediately.
	 */
	public static final BlobManager INSTANCE = new BlobManager(BlobManagerOptions.DEFAULT);

	private final BlobManagerOptions options;

	private final IGenericDictionary<PartSource, ZipEntryDataSource> zipEntries = new Dictionary<PartSource, ZipEntryDataSource>();

	private final IGenericDictionary<SeekableStream, BlobHandler> streams = new Dictionary<SeekableStream, BlobHandler>();

	private final IGenericDictionary<SeekableStream, BlobHandler> persistentStreams = new Dictionary<SeekableStream, BlobHandler>();

	/**
	 * Options created here keep enabled at its default of false, so lazy registration on this
	 * manager does defer loading.
	 */
	public BlobManager() {
		// Log errors by default
		ErrorHandler errorHandler = new LoggingErrorHandler();
		TempFileService tempFiles = new TempFileService(errorHandler, new RandomTempPathInfo());
		this.options = new BlobManagerOptions(errorHandler, tempFiles);
	}

	public BlobManager(BlobManagerOptions options) {
		if (options == null)
			throw new ArgumentNullException("options");

		this.options = options;
	}

	public final BlobHandler createBlob(byte[] data) {
		return BlobFactory.createFromBytes(data);
	}

	/**
	 * Create blob managed data source from zip entry part.
	 *
	 * @param part Zip entry part source.
	 */
	public final BlobHandler registerZipEntry(PartSource part) {
		return registerZipEntry(part, false);
	}

	public final BlobHandler registerZipEntry(PartSource part, boolean lazy) {
		// Registering the same part twice throws before any data source is built.
		if (zipEntries.containsKey(part))
			throw new ArgumentException("Already registered", "zipEntry");

		ZipEntryDataSource blob = new ZipEntryDataSource(part, options, new CanDownloadHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Foundation.Blob.BlobManager.CanDownloadInMemoryHandler(Aspose.Foundation.Blob.IBlobHandler,ulong)";
			}

			@Override
			public boolean canDownload(BlobHandler handler, long dataSize) {
				return canDownloadInMemory(handler, dataSize);
			}
		});

		zipEntries.addItem(part, blob);

		// Loading is skipped only when lazy is requested and the options are disabled;
		// downloadPending() later loads such entries.
		if (!lazy || options.isEnabled())
			blob.load();

		return blob;
	}

	/**
	 * Create blob managed data source.
	 */
	public final BlobHandler registerStream(SeekableStream stream) {
		return registerStream(stream, false);
	}

	public final BlobHandler registerStream(SeekableStream stream, boolean lazy) {
		return registerStream(stream, lazy, false);
	}

	/**
	 * Create blob managed data source.
	 *
	 * @param stream     Input stream data.
	 * @param persistent Stream is kept opened.
	 */
	public final BlobHandler registerStream(SeekableStream stream, boolean lazy, boolean persistent) {
		// A stream may be in only one of the two stream dictionaries, so a repeat registration
		// throws whether or not the earlier one was persistent.
		if (streams.containsKey(stream) || persistentStreams.containsKey(stream))
			throw new ArgumentException("Already registered", "stream");

		BlobHandler blob;
		// Non-seekable input is wrapped in a decoded source that can be resolved eagerly. Seekable
		// input is used in place and cannot be lazy, so for it the lazy flag only triggers a
		// warning.
		if (!stream.canSeek()) {
			DecodedDataSource blob2 = new DecodedDataSource(stream, options, new CanDownloadHandler() {
				@Override
				public String getDelegateId() {
					return "Aspose.Foundation.Blob.BlobManager.CanDownloadInMemoryHandler(Aspose.Foundation.Blob.IBlobHandler,ulong)";
				}

				@Override
				public boolean canDownload(BlobHandler handler, long dataSize) {
					return canDownloadInMemory(handler, dataSize);
				}
			});

			if (!lazy || options.isEnabled())
				blob2.resolve();

			blob = blob2;
		} else {
			blob = new StreamDataSource(stream);

			if (lazy)
				options.getErrorHandler().onWarning("Attempt to lazy load seekable stream");
		}

		if (persistent)
			persistentStreams.addItem(stream, blob);
		else
			streams.addItem(stream, blob);

		return blob;
	}

	/**
	 * Unregister blob from manager.
	 */
	public final void removeBlob(BlobHandler blob) {
		// Matching is by reference. The return right after removal means no loop advances over a
		// dictionary that has just changed. A blob found in none of the dictionaries is ignored.
		for (KeyValuePair<PartSource, ZipEntryDataSource> item : zipEntries) {
			if (blob == item.getValue()) {
				item.getValue().dispose();
				zipEntries.removeItemByKey(item.getKey());
				return;
			}
		}

		for (KeyValuePair<SeekableStream, BlobHandler> item : streams) {
			if (blob == item.getValue()) {
				item.getValue().dispose();
				streams.removeItemByKey(item.getKey());
				return;
			}
		}

		for (KeyValuePair<SeekableStream, BlobHandler> item : persistentStreams) {
			if (blob == item.getValue()) {
				// Only persistent entries have their source stream disposed here; for the other
				// two dictionaries the stream is not disposed by this method.
				item.getKey().dispose();
				item.getValue().dispose();
				persistentStreams.removeItemByKey(item.getKey());
				return;
			}
		}
	}

	/**
	 * Dispose manager and internal handlers.
	 */
	public final void dispose() {
		for (KeyValuePair<PartSource, ZipEntryDataSource> item : zipEntries) {
			item.getValue().dispose();
		}

		for (KeyValuePair<SeekableStream, BlobHandler> item : streams) {
			item.getValue().dispose();
		}

		for (KeyValuePair<SeekableStream, BlobHandler> item : persistentStreams) {
			item.getKey().dispose();
			item.getValue().dispose();
		}

		options.getTempFileService().dispose();
	}

	public final TempFileManager getTempFileService() {
		return options.getTempFileService();
	}

	/**
	 * All unloaded zip entries will be loaded.
	 */
	public final void downloadPending() {
		for (KeyValuePair<PartSource, ZipEntryDataSource> item : zipEntries) {
			if (item.getValue().isUnloaded())
				item.getValue().load();
		}
	}

	/**
	 * Sums getSize() over all registered blobs and adds the requested size. With the default 1 GiB
	 * limit (1073741824 bytes), 1,000,000,000 bytes registered plus a 100,000,000-byte request
	 * gives 1,100,000,000, so the answer is false.
	 */
	private boolean canDownloadInMemory(BlobHandler handler, long newDataSize) {
		long totalSize = 0;

		for (BlobHandler ds : streams.getValues()) {
			totalSize += ds.getSize();
		}

		for (BlobHandler ds : persistentStreams.getValues()) {
			totalSize += ds.getSize();
		}

		for (BlobHandler ds : zipEntries.getValues()) {
			totalSize += ds.getSize();
		}

		return options.getMaxCacheSize() >= totalSize + newDataSize;
	}
}
