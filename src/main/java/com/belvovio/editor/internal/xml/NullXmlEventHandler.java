/*
 * Implements every callback of XmlEventHandler and XmlErrorListener with an empty body. An
 * instance can therefore stand in for either one where events or errors should be ignored, or
 * serve as a base that overrides only the callbacks it needs.
 */
package com.belvovio.editor.internal.xml;

public class NullXmlEventHandler implements XmlEventHandler, XmlErrorListener {
	public NullXmlEventHandler() { }

	@Override
	public void setLocation(XmlLocation location) {}
	@Override
	public void startDocument() {}
	@Override
	public void endDocument() {}
	@Override
	public void processingInstruction(String target, String xml) { }
	@Override
	public void startPrefixMapping(String prefix, String namespace) { }
	@Override
	public void endPrefixMapping(String prefix) { }
	@Override
	public void startElement(String namespaceUri, String localName, String qualifiedName, XmlAttributes attributes) { }
	@Override
	public void endElement(String namespaceUri, String localName, String qualifiedName) { }
	@Override
	public void characters(char[] chars, int offset, int length) { }
	@Override
	public void whitespace(char[] chars, int offset, int length) { }
	@Override
	public void entityReference(String entityName) { }

	/**
	 * Errors passed here are ignored, so parsing that reports to this listener does not fail.
	 */
	@Override
	public void onError(XmlErrorInfo info) { }
}
