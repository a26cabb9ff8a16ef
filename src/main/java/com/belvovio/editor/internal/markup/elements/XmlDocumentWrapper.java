/*
 * Keeps an XmlDocument and the namespace string held by NamespaceDeclarations in step. Setting
 * either one rebuilds the other, and getOwnNamespace reserializes the document before returning,
 * so edits made to the document directly show up. The no-argument constructor leaves document null
 * until setDocument or setOwnNamespace is called.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentFragment;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class XmlDocumentWrapper extends NamespaceDeclarations
{
	private XmlDocument document;
	
	XmlDocumentWrapper(final XmlReader2 reader)
	{
		super(reader);
		document = new XmlDocument();
		final XmlDocumentFragment fragment = document.createDocumentFragment();
		// Calls the base getter directly, because the override would overwrite the stored string
		// with the still-empty document's XML.
		fragment.setInnerXml(super.getOwnNamespace());
		document.appendChild(fragment);
	}
	
	XmlDocumentWrapper()
	{
		super();
	}
	
	public final XmlDocument getDocument()
	{
		return document;
	}

	public final void setDocument(final XmlDocument value)
	{
		document = value;
		super.setOwnNamespace(document.getOuterXml());
	}
	
	@Override
	public String getOwnNamespace()
	{
		super.setOwnNamespace(document.getOuterXml());
		return super.getOwnNamespace();
	}
		
	@Override
	public void setOwnNamespace(final String value)
	{
		document = new XmlDocument();
		final XmlDocumentFragment fragment = document.createDocumentFragment();
		fragment.setInnerXml(value);
		document.appendChild(fragment);
		super.setOwnNamespace(value);
	}
}
