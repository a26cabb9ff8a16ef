/*
 * Implements both handler interfaces with empty methods, so a subclass such as TreeHandler
 * overrides only the events it needs. The one exception is fatalError, which rethrows the
 * exception it receives, so a subclass that wants to keep going must override it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

public class NullHandler implements ErrorHandler, ContentHandler {

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() {

    }

    @Override
    public void endDocument() {
    }

    @Override
    public void notationDecl(String name, String base) {
    }

    @Override
    public void comment(String comment) {
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String rawName, AttributeSet2 atts) {

    }

    @Override
    public void endElement(String namespaceURI, String localName, String rawName) {

    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void processingInstruction(String target, String data) {
    }

    @Override
    public void entityRef(String name) {
    }

    @Override
    public void warning(ParseException2 exception) {
    }

    @Override
    public void error(ParseException2 exception) {
    }

    @Override
    public void fatalError(ParseException2 exception) {
        // No throws clause is needed here, so ParseException2 must be an unchecked exception.
        throw exception;
    }

}
