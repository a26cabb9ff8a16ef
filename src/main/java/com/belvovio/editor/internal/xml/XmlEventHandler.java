/*
 * Push callbacks for parsed XML: document bounds, paired element events, prefix mappings, text,
 * whitespace, processing instructions and entity references. The dispatcher calls setLocation
 * before each node's events.
 */
package com.belvovio.editor.internal.xml;

public interface XmlEventHandler {
	void setLocation(XmlLocation location);
	void startDocument();
	void endDocument();
	void processingInstruction(String target, String xml);
	void startPrefixMapping(String prefix, String namespace);
	void endPrefixMapping(String prefix);
	void startElement(String namespaceUri, String localName, String qualifiedName, XmlAttributes attributes);
	void endElement(String namespaceUri, String localName, String qualifiedName);
	void characters(char[] chars, int offset, int length);
	void whitespace(char[] chars, int offset, int length);
	void entityReference(String entityName);
}
