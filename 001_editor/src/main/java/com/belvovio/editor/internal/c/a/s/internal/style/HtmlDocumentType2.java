/*
 * Marks a document type node whose name is HTML and whose public identifier matches the HTML 4.01
 * one. The result is fixed at construction and read through isHtml401.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dom.DocumentType2;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Document type node of an HTML document.
/// </summary>
public class HtmlDocumentType2 extends DocumentType2
{
	/**
	 * Written only by the constructor, so it stays false for other names, empty identifiers or
	 * non-matching ones.
	 */
	private boolean isHtml401;

	private static final NameIndex html401PublicId = new NameIndex("-//W3C//DTD HTML 4.01//EN");

	public HtmlDocumentType2(String nodeName, String publicId, String systemId, String internalSubset, DomDocument ownerDocument)
	{
		super(nodeName, publicId, systemId, internalSubset, ownerDocument);

		if (!StringExtensions.isNullOrEmpty(nodeName) && StringExtensions.equalsIgnoreCase(StringExtensions.toUpperInvariant(nodeName), "HTML") && !StringExtensions.isNullOrEmpty(publicId))
		{
			// The public identifier is upper-cased before the lookup, and only a result of 0 sets
			// the flag.
			switch (HtmlDocumentType2.html401PublicId.indexOf(StringExtensions.toUpperInvariant(publicId)))
			{
				case 0:
					this.isHtml401 = true;
					break;
			}
		}
	}

	/// <summary>
	/// Whether the public identifier is the HTML 4.01 one.
	/// </summary>
	public final boolean isHtml401()
	{
		return this.isHtml401;
	}
}
