package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Security;

/**
 * The {@link DefaultHandler} provides default implementations for
 * the {@link SmallXmlParser.IContentHandler} interface.
 */
public class DefaultHandler implements SmallXmlParser.IContentHandler {

    /** {@inheritDoc} */
    public void onStartParsing(SmallXmlParser parser) { }

    /** {@inheritDoc} */
    public void onEndParsing(SmallXmlParser parser) { }

    /** {@inheritDoc} */
    public void onStartElement(String name, SmallXmlParser.IAttrList attributes) { }

    /** {@inheritDoc} */
    public void onEndElement(String name) { }

    /** {@inheritDoc} */
    public void onChars(String ch) { }

    /** {@inheritDoc} */
    public void onIgnorableWhitespace(String ch) { }

    /** {@inheritDoc} */
    public void onProcessingInstruction(String target, String data) { }
}
