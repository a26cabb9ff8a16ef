/*
 * Adds nothing to XmlDocumentWrapper; both constructors simply defer to the base class.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ElementWrapper2 extends XmlDocumentWrapper
{
	public ElementWrapper2(XmlReader2 reader)
	{
		super(reader);
	}

	public ElementWrapper2()
	{}
}
