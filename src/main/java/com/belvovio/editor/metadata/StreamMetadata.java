/*
 * File metadata that adds compressed and signed flags; signed can be read back, while compressed
 * has only a setter here.
 */
package com.belvovio.editor.metadata;

public final class StreamMetadata extends FileMetadata {
	private boolean compressed;
	private boolean signed;

	public final void setCompressed(boolean value) {
		this.compressed = value;
	}

	/**
	 Indicates whether stream is signed.
	 */
	public final boolean getSigned()
	{
		return signed;
	}

	public final void setSigned(boolean value) {
		this.signed = value;
	}
}
