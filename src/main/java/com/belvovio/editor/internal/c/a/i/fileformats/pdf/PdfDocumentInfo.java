package com.belvovio.editor.internal.c.a.i.fileformats.pdf;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 This class store information about PDF document.
*/
public class PdfDocumentInfo
{
	/**
	 *  All keywords associated with the document.
	 */
	private String keywordsField = StringHelper.Empty;
	/**
	 *  The title of the document, the name by which the document is known.
	 */
	private String titleField = StringHelper.Empty;
	/**
	 *  The name of the person who created the document.
	 */
	private String authorField = StringHelper.Empty;
	/**
	 *  The subject of the document, a description of the document's contents.
	 */
	private String subjectField = StringHelper.Empty;

	/// Retrieves all keywords associated with the document.
	public String getKeywords()
	{
		return this.keywordsField;
	}
	/// Sets all keywords associated with the document.
	public void setKeywords(String value)
	{
		// Fields start as empty strings, so getters return non-null until a setter is handed null.
		// No setter rejects null, and a null set here is returned as is.
		this.keywordsField = value;
	}

	/// Retrieves the name of the document.
	public String getTitle()
	{
		return this.titleField;
	}

	/// Sets the name of the document.
	public void setTitle(String value)
	{
		this.titleField = value;
	}

	/// Retrieves the name of the person who created the document.
	public String getAuthor()
	{
		return this.authorField;
	}

	/// Sets the name of the person who created the document.
	public void setAuthor(String value)
	{
		this.authorField = value;
	}

	/// Retrieves the subject of the document, a description of the document's contents.
	public String getSubject()
	{
		return this.subjectField;
	}

	/// Sets the subject of the document, a description of the document's contents.
	public void setSubject(String value)
	{
		this.subjectField = value;
	}

}
