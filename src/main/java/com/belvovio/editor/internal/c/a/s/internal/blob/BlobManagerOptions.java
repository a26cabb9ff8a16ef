/*
 * Holds the settings shared by a blob manager and its data sources: the error handler, the
 * temp-file manager, the size limits, the read block size and the enabled flag. Both required
 * services are checked for null at construction, and the single-argument constructor supplies a
 * logging error handler.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Blob manager options.
 */
public class BlobManagerOptions {
	/**
	 * The shared default uses a fresh temp-file service and is switched on by the static block,
	 * unlike instances built directly, whose enabled flag starts false.
	 */
	public static final BlobManagerOptions DEFAULT = new BlobManagerOptions(new TempFileService());

	static {
		DEFAULT.setEnabled(true);
	}

	private final ErrorHandler errorHandler;

	private final TempFileManager tempFileService;

	/**
	 * 1024 * 1024 * 1024 = 1073741824 bytes (1 GiB), which still fits in an int, so the casts keep
	 * the value.
	 */
	private long maxCacheSize = (long) ((int) (1024 * 1024 * 1024 * (long) 1));

	private long inMemoryLimit = (long) ((int) (50 * 1024 * 1024));

	private long blockSize = StreamUtils.DEFAULT_BUFFER_SIZE;

	private boolean enabled;

	public BlobManagerOptions(TempFileManager tempFileService) {
		if (tempFileService == null)
			throw new ArgumentNullException("tempFileService");

		this.errorHandler = new LoggingErrorHandler();
		this.tempFileService = tempFileService;
	}

	public BlobManagerOptions(ErrorHandler errorHandler, TempFileManager tempFileService) {
		if (errorHandler == null)
			throw new ArgumentNullException("errorHandler");

		if (tempFileService == null)
			throw new ArgumentNullException("tempFileService");

		this.errorHandler = errorHandler;
		this.tempFileService = tempFileService;
	}

	public final TempFileManager getTempFileService() {
		return tempFileService;
	}

	/**
	 * Limiting size of the data loaded into process memory.
	 */
	public final long getInMemoryLimit() {
		return inMemoryLimit;
	}

	public final void setInMemoryLimit(long value) {
		inMemoryLimit = value;
	}

	public final ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Reader payload size.
	 */
	public final long getBlockSize() {
		return blockSize;
	}

	/**
	 * Limiting the size of the processed data in the cache.
	 */
	public final long getMaxCacheSize() {
		return maxCacheSize;
	}

	public final void setMaxCacheSize(long value) {
		maxCacheSize = value;
	}

	/**
	 * Enable of the blob manager.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}
}
