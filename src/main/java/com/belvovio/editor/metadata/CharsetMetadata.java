/*
 * File metadata that adds a Charset encoding, readable and settable, plus an auto-detect flag with
 * a setter but no getter here.
 */
package com.belvovio.editor.metadata;

import java.nio.charset.Charset;

public final class CharsetMetadata extends FileMetadata {
	private boolean autoDetect;

	public final void setAutoDetect(boolean value) {
		this.autoDetect = value;
	}

	private Charset encoding;
	public final Charset getEncoding()
	{
		return encoding;
	}

	public final void setEncoding(Charset value) {
		this.encoding = value;
	}
}
