/*
 * Base for per-file metadata: a format that starts as a code-0 DocumentFormat and a password flag,
 * both settable only within this package.
 */
package com.belvovio.editor.metadata;

public abstract class FileMetadata { 
	private DocumentFormat format = new DocumentFormat();
	public DocumentFormat getFormat() {
		return format;
	}

	void setFormat(DocumentFormat value)
	{
		format = value;
	}
	private boolean passwordProtected;
	public boolean isPasswordProtected() {
		return passwordProtected;
	}

	void setPasswordProtected(boolean value) {
		passwordProtected = value;
	} 
}
