/*
 * Adds nothing to NamespaceDeclarations; the reader constructor passes the reader straight to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PivotElement extends NamespaceDeclarations
{
	public PivotElement(XmlReader2 reader)
	{
		super(reader);
	}

	public PivotElement()
	{
	}
}
