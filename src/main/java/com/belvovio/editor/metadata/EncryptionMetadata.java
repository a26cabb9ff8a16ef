/*
 * File metadata that adds a locked flag, which this class only sets.
 */
package com.belvovio.editor.metadata;

public final class EncryptionMetadata extends FileMetadata {
	private boolean locked;

	public final void setLocked(boolean value) {
		this.locked = value;
	}
}
