package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

class ParagraphBuilder
{
	/**
	 * Wraps the fragment in a "par" element that declares the p and a prefixes, so prefixed names
	 * in paragraphXml resolve when parsed. The result is read back through an XmlReader2.
	 */
	public static TimeNodeHolder parseTimeNode(String paragraphXml)
	{
		// Build a PresentationReference with minimal context
		PresentationReference presentation = new PresentationReference(null, InterruptionToken.getNone());

		new SerializationContext(presentation, null);
		XmlDocument doc = new XmlDocument();

		doc.createElement("par");

		XmlElement wrapper = doc.createElement("par");
		wrapper.setAttribute("xmlns:p", "http://schemas.openxmlformats.org/presentationml/2006/main");
		wrapper.setAttribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
		wrapper.setInnerXml(paragraphXml);

		XmlReader2 xmlReader = new XmlReader2(wrapper.getOuterXml(), 1, null);

		// Moves the reader onto the wrapper element, so TimeNodeHolder starts reading at "par".
		xmlReader.read();

		TimeNodeHolder timeContainer = new TimeNodeHolder(xmlReader);

		return timeContainer;
	}
}
