/*
 * Callbacks made while reading a document: startDocument and endDocument bracket the run,
 * startElement and endElement calls nest, and text arrives as the part of a char array given by
 * start and length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

public interface ContentHandler {

    void setDocumentLocator(Locator locator);

    void startDocument();

    void endDocument();

    void processingInstruction(String target, String data);

    void notationDecl(String name, String base);

    void comment(String comment);

    void startElement(String namespaceURI, String localName, String rawName,
            AttributeSet2 atts);

    void endElement(String namespaceURI, String localName, String rawName);

    void characters(char[] ch, int start, int length);

    void ignorableWhitespace(char[] ch, int start, int length);

    void entityRef(String name);

}
