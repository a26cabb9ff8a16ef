/*
 * Base for element accessors over a TempFileStorage: subclasses read and write items through Page2
 * and resize, and reach file pages through openPage.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.LockedObject;

public abstract class StorageAccessor {

	/**
	 * Initializes a new instance of the class
	 */
	protected StorageAccessor(TempFileStorage storage) {
		this.storageRef = new LockedObject<>(storage);
	}

	/**
	 * The storage specified for current accessor
	 */
	protected final LockedObject<TempFileStorage> storageRef;

	public abstract void readItem(int index, Page2 page);

	public abstract void writeItem(int index, Page2 page);

	public abstract void resize(long length);


	/**
	 * Passes straight to the storage's openPage, whose file must already be open.
	 */
	DataCursor openPage(TempFileStorage storage, long page) {
		return storage.openPage(page);
	}
}
