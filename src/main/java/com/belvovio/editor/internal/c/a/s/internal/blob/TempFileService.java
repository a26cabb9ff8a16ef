/*
 * Provides unique temp file paths inside one per-service directory and removes that directory when
 * done. init() first deletes leftover directories under the root whose lock file can be opened,
 * then creates its own directory and holds its own lock file open for the service's lifetime. Only
 * if that succeeds does it mark itself initialized, a state getNextTempFilePath() requires. All
 * state changes happen under one private lock object.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Service for handling the creation, storage and deletion of temporary files for a blob.
 */
public final class TempFileService implements TempFileManager {

	/**
	 * Guards initialized, lockStream and lockFilePath across init, dispose and the path and state
	 * queries.
	 */
	private final Object lock = new Object();

	private final ErrorHandler errorHandler;

	private final TempPathInfo tempFileInfo;

	private FileStream2 lockStream;

	private String lockFilePath;

	private boolean initialized = false;

	public TempFileService() {
		this.errorHandler = new LoggingErrorHandler();
		this.tempFileInfo = new RandomTempPathInfo();
	}

	/**
	 * Init manager with root temp folder.
	 *
	 * @param root to store temp files.
	 */
	public TempFileService(String root) {
		this.errorHandler = new LoggingErrorHandler();
		this.tempFileInfo = new RandomTempPathInfo(root);
	}

	public TempFileService(ErrorHandler errorHandler, TempPathInfo tempFileInfo) {
		if (errorHandler == null)
			throw new ArgumentNullException("errorHandler");

		if (tempFileInfo == null)
			throw new ArgumentNullException("tempFileInfo");

		this.errorHandler = errorHandler;
		this.tempFileInfo = tempFileInfo;
	}

	/**
	 * Get path for new temporary file.
	 *
	 * @return Unique path to temp file.
	 */
	@Override
	public final String getNextTempFilePath() {
		// unique file name
		String fileName = Guid2.newGuid().format("N");

		// The file name is generated outside the lock; only the initialized check and the path
		// join need it.
		synchronized (this.lock) {
			if (!this.initialized)
				throw new InvalidOperationException("Blob temp file service is not initialized successfully");

			return Path.combine(this.tempFileInfo.getDirectory(), fileName);
		}
	}

	@Override
	public final boolean getInitialized() {
		synchronized (this.lock) {
			return this.initialized;
		}
	}

	public final TempPathInfo getTempFileInfo() {
		return this.tempFileInfo;
	}

	/**
	 * Initialize manager.
	 */
	@Override
	public final void init() {
		synchronized (this.lock) {
			if (this.initialized)
				throw new InvalidOperationException("Already initialized");

			cleanStaleFiles();

			this.lockFilePath = Path.combine(this.tempFileInfo.getDirectory(), LOCK_FILE_NAME);

			try {
				Directory.createDirectory(this.tempFileInfo.getDirectory());

				this.lockStream = new FileStream2(this.lockFilePath, 1);
			} catch (RuntimeException exception) {
				// A failure to create the directory or open the lock file is reported, not thrown;
				// initialized stays false, so later getNextTempFilePath calls throw.
				this.errorHandler.onError(exception.toString());
				return;
			}

			this.initialized = true;
		}
	}

	public final void dispose() {
		synchronized (this.lock) {
			// Without a successful init there is no open lock file, so only the directory, if one
			// was created, is removed.
			if (!this.initialized) {
				if (Directory.directoryExists(this.tempFileInfo.getDirectory()))
					Directory.delete(this.tempFileInfo.getDirectory());

				return;
			}

			if (this.lockStream != null) {
				// The lock file is closed before it is deleted, and only then is the directory
				// removed.
				this.lockStream.close();

				FileHelper.delete(this.lockFilePath);
			}

			Directory.delete(this.tempFileInfo.getDirectory());
		}
	}

	private static final String LOCK_FILE_NAME = ".pid";

	private void cleanStaleFiles() {
		// Enumerates entries under the root that match the prefix followed by "*", such as the
		// directories of other services.
		for (String dir : Directory.getFileSystemEntries(this.tempFileInfo.getRootPath(), StringHelper.format("{0}*", new Object[]{this.tempFileInfo.getPrefix()}))) {
			// try to acquire lock
			String lockPath = Path.combine(dir, LOCK_FILE_NAME);
			try {
				IDisposable lockStream = FileHelper.openStream(lockPath, 3, 3, 0);

				if (lockStream != null)
					lockStream.dispose();

				// acquired, clean
				try {
					// Deletion is recursive, and a failure here is reported without stopping the
					// scan.
					Directory.delete(dir, true);
				} catch (RuntimeException exception) {
					this.errorHandler.onError(exception.toString());
				}
			} catch (RuntimeException ignored) {
				// locked, just ignore
			}
		}
	}
}
