package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.c.a.s.internal.datasources.ByteArrayDataSource;

/**
 * Helper class to create blob instances.
 */
public class BlobFactory {
	/**
	 * Wraps the array in a ByteArrayDataSource that no BlobManager tracks.
	 */
	public static BlobHandler createFromBytes(byte[] data) {
		return new ByteArrayDataSource(data);
	}
}
