/*
 * Metafile error type built on the library's own Exception base. Each of its four constructors
 * passes its message, its inner cause, or both unchanged to the matching base constructor.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.Imaging.Metafiles.exceptions;

public class MetafilesException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
	private static final long serialVersionUID = -5753333282505817425L;

	public MetafilesException() {
		super();
	}

	public MetafilesException(String message) {
		super(message);
	}

	public MetafilesException(String message, Throwable innerException) {
		super(message, innerException);
	}

	public MetafilesException(Throwable innerException) {
		super(innerException);
	}

}
