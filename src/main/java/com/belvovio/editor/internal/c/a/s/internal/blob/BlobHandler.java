package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Handle of the blob storage.
 */
public interface BlobHandler extends IDisposable {
	byte[] getData();

	/**
	 * Stream of the blob data.
	 */
	SeekableStream getStream();

	/**
	 * BlobManager sums this over all registered blobs against getMaxCacheSize.
	 */
	long getSize();
}
