package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;

/**
 * PDF document as the rest of the library sees it; {@link Document} implements it.
 */
public interface IDocument {
	/**
	 * Gets the internal engine document.
	 */
	PdfDocument getEngineDoc();

	/**
	 * Gets the pages collection of the PDF document.
	 */
	PageCollection getPages();

	/**
	 * Gets the outline of the PDF document.
	 */
	OutlineCollection getOutlines();

	/**
	 * Gets the document form.
	 */
	Form getForm();

	/**
	 * Gets the page info.
	 */
	PageInfo getPageInfo();

	/**
	 * Gets the physical name of the file, if the document was created from a PDF file name.
	 */
	String getFileName();

	/**
	 * Gets the document version.
	 */
	String getVersion();

	/**
	 * Gets the pair of file identifiers: original and modified.
	 */
	Id getId();

	/**
	 * Gets the permissions of the document.
	 */
	int getPermissions();

	/**
	 * Gets a value indicating whether the document is encrypted.
	 */
	boolean isEncrypted();

	/**
	 * Processes the paragraphs of the document.
	 */
	void processParagraphs();

	/**
	 * Saves the document to the file.
	 */
	void save(String fileName);

	/**
	 * Clears the memory the document holds.
	 */
	void freeMemory();

	/**
	 * Closes the document and frees its resources.
	 */
	void dispose();
}
