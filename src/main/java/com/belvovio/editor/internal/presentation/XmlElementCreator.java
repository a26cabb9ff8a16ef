package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

// Creates an XML element in the given document.

interface XmlElementCreator
{
	/**
	 * Takes the local name first and the prefix second.
	 */
	XmlElement create(String localName, String prefix, String namespaceUri, XmlDocument xmlDocument);

}
