package com.belvovio.editor.internal.layout4;

/**
* Supplies the primary and secondary sources of a document.
*/
interface DocumentSource2 {

	/**
	 * The primary source is exposed as run properties, the secondary as paragraph format.
	 */
	RunProperties openPrimary() throws Exception;

	ParagraphFormat3 openSecondary() throws Exception;

}
