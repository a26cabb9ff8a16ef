package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;

/**
 *         An interface which provides opening a portable document's capabilities.
 *         
 */
public interface DocumentOpener {
	/**
	 * Opens the source.
	 * 
	 * 
	 * @param source The source document.
	 * @return The result holding the opened document.
	 * 
	 */
	DisposableResult<HTMLDocument> open(DocumentSource source);

	/**
	 * Opens the password-protected source.
	 * 
	 * 
	 * @param source The source document.
	 * @param password The password.
	 * @return The result of the operation.
	 * 
	 */
	SaveResult openWithPassword(DocumentSource source, String password);
}
