/*
 * Forwards every XMLStreamWriter call unchanged to a replaceable delegate, so subclasses can
 * override chosen methods and pass the rest through. setDelegate can switch the target at any
 * point, even between a start element and its end. Every later call then goes to the new writer,
 * so element nesting and namespace bindings are tracked separately by each delegate. No method
 * checks for a null delegate, and forwarding to one throws NullPointerException.
 */
package com.belvovio.editor.internal.support.internal;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class DelegatingXmlStreamWriter implements XMLStreamWriter
{
    /**
     * Protected and non-final, so subclasses may read or replace it directly without going through
     * setDelegate.
     */
    protected XMLStreamWriter delegate;

    public DelegatingXmlStreamWriter(XMLStreamWriter delegate)
    {
        this.delegate = delegate;
    }

    public void setDelegate(XMLStreamWriter delegate)
    {
        // Nothing is carried over, and the new writer does not know which elements the old one
        // left open.
        this.delegate = delegate;
    }

    public final XMLStreamWriter getDelegate()
    {
        return delegate;
    }

    @Override
    public void close() throws XMLStreamException
    {
        // Only the current delegate is closed. Writers replaced earlier through setDelegate are
        // not closed here.
        delegate.close();
    }

    @Override
    public void flush() throws XMLStreamException
    {
        delegate.flush();
    }

    @Override
    public NamespaceContext getNamespaceContext()
    {
        // Namespace queries are answered by the current delegate, so prefixes bound on an earlier
        // delegate are not visible after a switch.
        return delegate.getNamespaceContext();
    }

    @Override
    public String getPrefix(String uri) throws XMLStreamException
    {
        return delegate.getPrefix(uri);
    }

    @Override
    public Object getProperty(String name) throws IllegalArgumentException
    {
        // IllegalArgumentException for an unsupported property name comes from the delegate.
        return delegate.getProperty(name);
    }

    @Override
    public void setDefaultNamespace(String uri) throws XMLStreamException
    {
        delegate.setDefaultNamespace(uri);
    }

    @Override
    public void setNamespaceContext(NamespaceContext context) throws XMLStreamException
    {
        delegate.setNamespaceContext(context);
    }

    @Override
    public void setPrefix(String prefix, String uri) throws XMLStreamException
    {
        delegate.setPrefix(prefix, uri);
    }

    @Override
    public void writeAttribute(String localName, String value) throws XMLStreamException
    {
        // In both longer writeAttribute forms the namespace URI comes before the local name. This
        // is the reverse of the three-argument writeStartElement and writeEmptyElement.
        delegate.writeAttribute(localName, value);
    }

    @Override
    public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException
    {
        delegate.writeAttribute(namespaceURI, localName, value);
    }

    @Override
    public void writeAttribute(String prefix, String namespaceURI, String localName, String value) throws XMLStreamException
    {
        delegate.writeAttribute(prefix, namespaceURI, localName, value);
    }

    @Override
    public void writeCData(String data) throws XMLStreamException
    {
        delegate.writeCData(data);
    }

    @Override
    public void writeCharacters(String text) throws XMLStreamException
    {
        delegate.writeCharacters(text);
    }

    @Override
    public void writeCharacters(char[] text, int start, int len) throws XMLStreamException
    {
        // start and len are passed unchanged, so range checking is left to the delegate.
        delegate.writeCharacters(text, start, len);
    }

    @Override
    public void writeComment(String data) throws XMLStreamException
    {
        delegate.writeComment(data);
    }

    @Override
    public void writeDTD(String dtd) throws XMLStreamException
    {
        delegate.writeDTD(dtd);
    }

    @Override
    public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException
    {
        delegate.writeDefaultNamespace(namespaceURI);
    }

    @Override
    public void writeEmptyElement(String localName) throws XMLStreamException
    {
        delegate.writeEmptyElement(localName);
    }

    @Override
    public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException
    {
        delegate.writeEmptyElement(namespaceURI, localName);
    }

    @Override
    public void writeEmptyElement(String prefix, String localName, String namespaceURI) throws XMLStreamException
    {
        // Like writeStartElement, this form takes the local name before the namespace URI, unlike
        // writeAttribute.
        delegate.writeEmptyElement(prefix, localName, namespaceURI);
    }

    @Override
    public void writeEndDocument() throws XMLStreamException
    {
        delegate.writeEndDocument();
    }

    @Override
    public void writeEndElement() throws XMLStreamException
    {
        // Ends whichever element the current delegate has open. After a switch, that need not be
        // the element started through this wrapper.
        delegate.writeEndElement();
    }

    @Override
    public void writeEntityRef(String name) throws XMLStreamException
    {
        delegate.writeEntityRef(name);
    }

    @Override
    public void writeNamespace(String prefix, String namespaceURI) throws XMLStreamException
    {
        delegate.writeNamespace(prefix, namespaceURI);
    }

    @Override
    public void writeProcessingInstruction(String target) throws XMLStreamException
    {
        delegate.writeProcessingInstruction(target);
    }

    @Override
    public void writeProcessingInstruction(String target, String data) throws XMLStreamException
    {
        delegate.writeProcessingInstruction(target, data);
    }

    @Override
    public void writeStartDocument() throws XMLStreamException
    {
        delegate.writeStartDocument();
    }

    @Override
    public void writeStartDocument(String version) throws XMLStreamException
    {
        delegate.writeStartDocument(version);
    }

    @Override
    public void writeStartDocument(String encoding, String version) throws XMLStreamException
    {
        // The two-argument form takes the encoding first and the version second.
        delegate.writeStartDocument(encoding, version);
    }

    @Override
    public void writeStartElement(String localName) throws XMLStreamException
    {
        delegate.writeStartElement(localName);
    }

    @Override
    public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException
    {
        delegate.writeStartElement(namespaceURI, localName);
    }

    @Override
    public void writeStartElement(String prefix, String localName, String namespaceURI) throws XMLStreamException
    {
        delegate.writeStartElement(prefix, localName, namespaceURI);
    }
}
