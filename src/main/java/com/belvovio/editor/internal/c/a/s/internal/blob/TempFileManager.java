package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Interface to manage the creation, storage and deletion of temporary files for a blob.
 */
public interface TempFileManager extends IDisposable {
	/**
	 * Call init first when getInitialized is false.
	 */
	String getNextTempFilePath();

	void init();

	boolean getInitialized();
}
