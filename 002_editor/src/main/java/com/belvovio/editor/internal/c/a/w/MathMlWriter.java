/*
 * Sends MathML output to an XmlOutputWriter, adding the "mml:" prefix to every element name passed
 * to the element methods. The document start also declares the mml and m namespaces on the root
 * element. Text, raw content and attributes pass through unchanged. Styles are not supported:
 * setStyle does nothing and supportsStyles returns false.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.cmap.XmlWriterSettings;

final class MathMlWriter implements MathMlOutput {
	private XmlOutputWriter writer;

	MathMlWriter(RandomAccessStream paraStream, boolean paraWriteEncoding) throws Exception {
		writer = new XmlOutputWriter(paraStream, new XmlWriterSettings(false), true, false);
	}

	@Override
	final public void writeDocumentStart(String paraLocalName) {
		writer.writeDocumentStart(addMmlPrefix(paraLocalName));
		// Declared on the root right after it opens, so every prefixed descendant resolves to its
		// namespace.
		writer.writeAttribute("xmlns:mml", "http://www.w3.org/1998/Math/MathML");
		writer.writeAttribute("xmlns:m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
	}

	@Override
	final public void writeDocumentEnd() {
		writer.writeDocumentEnd();
	}

	@Override
	final public void writeStartElement(String paraLocalName) {
		writer.writeStartElement(addMmlPrefix(paraLocalName));
	}

	@Override
	final public void writeEndElement() {
		writer.writeEndElement();
	}

	@Override
	final public void writeElement(String paraContent) {
		// The argument is prefixed like an element name.
		writer.writeElement(addMmlPrefix(paraContent));
	}

	@Override
	final public void writeEmptyElement(String paraLocalName) {
		writer.writeEmptyElement(addMmlPrefix(paraLocalName));
	}

	@Override
	final public void writeText(String paraText) {
		writer.writeText(paraText);
	}

	@Override
	final public void writeRaw(String paraContent) {
		writer.writeRaw(paraContent);
	}

	@Override
	final public void writeAttribute(String paraLocalName, String paraValue) {
		writer.writeAttribute(paraLocalName, paraValue);
	}

	@Override
	final public void setStyle(StyleSheet paraStyle) {
	}

	@Override
	final public boolean supportsStyles() {
		return false;
	}

	@Override
	final public boolean usesNamespacePrefix() {
		return true;
	}

	/**
	 * For example, "mi" becomes "mml:mi".
	 */
	private static String addMmlPrefix(String paraLocalName) {
		return "mml:" + paraLocalName;
	}
}
