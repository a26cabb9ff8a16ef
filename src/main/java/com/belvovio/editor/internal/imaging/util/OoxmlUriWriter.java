package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Forward-only XML writer of the markup serializers (an XmlTextWriter): elements, attributes and
 * text go to a text writer, or to a stream through an encoding. It keeps the namespace scopes of
 * the open elements, so a prefix is declared once and looked up by URI.
 * <p>
 * Several names stand for one operation: writeAttributeValue and writeStartElement open an
 * element, writeAttributeUri/writeAttribute/writeAttributeString and writeNamespacedAttribute
 * write attributes, endElement/writeEnd/writeEndElement close the element, and
 * resolveUri/mapUri/lookupPrefix give the prefix bound to a namespace URI.
 */
public class OoxmlUriWriter {

    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    private static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    /**
     * Set when the part is written in the strict form of the format: the serializers then write
     * values in their strict notation (for example percentages as "50%").
     */
    public boolean useStrictUris;

    private final TextWriter2 textWriter;
    private final SeekableStream stream;
    private final TextEncodings encoding;
    private final int state;
    private final StringBuilder buffer = new StringBuilder();
    private final ArrayList<ElementScope> elements = new ArrayList<ElementScope>();

    private boolean startTagOpen;
    private boolean documentStarted;
    private boolean closed;
    private boolean indented;
    private int formatting;
    private int indentation = 2;
    private char indentChar = ' ';
    private boolean namespaces = true;
    private boolean standalone;
    private boolean closeOutput = true;
    private int remapMode;
    private int generatedPrefixes;

    /**
     * Writes to a stream, encoding the text with the given encoding.
     */
    public OoxmlUriWriter(SeekableStream stream, TextEncodings encoding) {
        this(stream, encoding, 0);
    }

    /**
     * Writes to a stream; state is the package state of the writing owner, kept for its callers.
     */
    public OoxmlUriWriter(SeekableStream stream, TextEncodings encoding, int state) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
        this.encoding = encoding != null ? encoding : TextEncodings.getUtf8();
        this.textWriter = null;
        this.state = state;
    }

    /**
     * Writes to a text writer (a StringWriter2 collects the XML as a string).
     */
    public OoxmlUriWriter(TextWriter2 writer) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }
        this.textWriter = writer;
        this.stream = null;
        this.encoding = null;
        this.state = 0;
    }

    public int getState() {
        return state;
    }

    public int getFormatting() {
        return formatting;
    }

    /**
     * Sets the formatting flags; flag 1 indents child elements.
     */
    public void setFormatting(int value) {
        formatting = value;
        indented = (value & 1) != 0;
    }

    public int getIndentation() {
        return indentation;
    }

    public void setIndentation(int value) {
        if (value < 0) {
            throw new ArgumentException("Indentation value must be greater than 0.");
        }
        indentation = value;
    }

    public char getIndentChar() {
        return indentChar;
    }

    public void setIndentChar(char value) {
        indentChar = value;
    }

    public boolean getNamespaces() {
        return namespaces;
    }

    /**
     * Turns the namespace support on or off; without it prefixes are written as given and no
     * namespace is declared for them.
     */
    public void setNamespaces(boolean value) {
        if (documentStarted) {
            throw new InvalidOperationException("Namespace support can only be changed before writing starts.");
        }
        namespaces = value;
    }

    public boolean getStandalone() {
        return standalone;
    }

    /**
     * Makes the writer open the document with an XML declaration marked standalone="yes".
     */
    public void setStandalone(boolean value) {
        standalone = value;
    }

    public boolean getCloseOutput() {
        return closeOutput;
    }

    public void setCloseOutput(boolean value) {
        closeOutput = value;
    }

    public int getRemapMode() {
        return remapMode;
    }

    public void setRemapMode(int value) {
        remapMode = value;
    }

    /**
     * The prefix bound to a namespace URI in the open elements, innermost first, or null.
     */
    public String lookupPrefix(String ns) {
        if (ns == null || ns.length() == 0) {
            throw new ArgumentException("The empty string '' is not a valid name.");
        }
        if (XML_NAMESPACE.equals(ns)) {
            return "xml";
        }
        if (XMLNS_NAMESPACE.equals(ns)) {
            return "xmlns";
        }
        for (int i = elements.size() - 1; i >= 0; i--) {
            ElementScope scope = elements.get(i);
            if (scope.namespaces == null) {
                continue;
            }
            for (Map.Entry<String, String> entry : scope.namespaces.entrySet()) {
                if (ns.equals(entry.getValue()) && ns.equals(lookupNamespace(entry.getKey()))) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public String resolveUri(String ns) {
        return lookupPrefix(ns);
    }

    public String mapUri(String ns) {
        return lookupPrefix(ns);
    }

    /**
     * The namespace URI bound to a prefix ("" for the default namespace), or null.
     */
    private String lookupNamespace(String prefix) {
        if ("xml".equals(prefix)) {
            return XML_NAMESPACE;
        }
        for (int i = elements.size() - 1; i >= 0; i--) {
            ElementScope scope = elements.get(i);
            if (scope.namespaces != null && scope.namespaces.containsKey(prefix)) {
                return scope.namespaces.get(prefix);
            }
        }
        return null;
    }

    /**
     * Opens an element; ns null keeps the prefix as given (bound by an outer element).
     */
    public void writeStartElement(String prefix, String localName, String ns) {
        if (localName == null || localName.length() == 0) {
            throw new ArgumentException("The empty string '' is not a valid local name.");
        }
        checkOpen();
        startDocument();
        closeStartTag();
        ElementScope parent = elements.isEmpty() ? null : elements.get(elements.size() - 1);
        if (parent != null) {
            parent.hasChildElements = true;
        }
        if (indented && (parent != null && !parent.mixed || parent == null && buffer.length() > 0)) {
            writeIndent(elements.size());
        }
        String declare = null;
        if (namespaces && ns != null) {
            if (prefix == null) {
                String existing = XML_NAMESPACE.equals(ns) || ns.length() == 0 ? null : lookupPrefix(ns);
                prefix = existing != null ? existing : "";
            }
            if (!ns.equals(lookupNamespace(prefix)) && !(ns.length() == 0 && lookupNamespace(prefix) == null)) {
                declare = prefix;
            }
        }
        ElementScope scope = new ElementScope(prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName);
        elements.add(scope);
        buffer.append('<').append(scope.qualifiedName);
        startTagOpen = true;
        if (declare != null) {
            declareNamespace(scope, declare, ns);
        }
    }

    public void writeStartElement(String localName, String ns) {
        writeStartElement(null, localName, ns);
    }

    public void writeStartElement(String localName) {
        writeStartElement(null, localName, null);
    }

    public void writeAttributeValue(String prefix, String localName, String ns) {
        writeStartElement(prefix, localName, ns);
    }

    /**
     * Writes an attribute on the open start tag. The prefix "xmlns" (or the name "xmlns") declares
     * a namespace; a namespace URI with no bound prefix gets one declared.
     */
    public void writeAttributeString(String prefix, String localName, String ns, String value) {
        checkOpen();
        if (!startTagOpen) {
            throw new InvalidOperationException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        if (localName == null || localName.length() == 0) {
            throw new ArgumentException("The empty string '' is not a valid local name.");
        }
        ElementScope scope = elements.get(elements.size() - 1);
        if (namespaces && ("xmlns".equals(prefix) || (prefix == null || prefix.length() == 0) && "xmlns".equals(localName))) {
            String declared = "xmlns".equals(prefix) ? localName : "";
            String uri = value == null ? "" : value;
            if (scope.namespaces != null && uri.equals(scope.namespaces.get(declared))) {
                return;
            }
            declareNamespace(scope, declared, uri);
            return;
        }
        if (namespaces && ns != null && ns.length() != 0) {
            String bound = prefix != null && prefix.length() != 0 ? lookupNamespace(prefix) : null;
            if (prefix == null || prefix.length() == 0 || !ns.equals(bound)) {
                String existing = XML_NAMESPACE.equals(ns) ? "xml" : lookupPrefix(ns);
                if (existing != null && existing.length() != 0 && (prefix == null || prefix.length() == 0 || bound != null)) {
                    prefix = existing;
                } else {
                    if (prefix == null || prefix.length() == 0) {
                        prefix = "d" + elements.size() + "p" + (++generatedPrefixes);
                    }
                    declareNamespace(scope, prefix, ns);
                }
            }
        }
        buffer.append(' ');
        if (prefix != null && prefix.length() != 0) {
            buffer.append(prefix).append(':');
        }
        buffer.append(localName).append("=\"");
        escape(value, true);
        buffer.append('"');
    }

    public void writeAttributeString(String localName, String ns, String value) {
        writeAttributeString(null, localName, ns, value);
    }

    public void writeAttributeString(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public void writeNamespacedAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public void writeAttributeUri(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public void writeAttribute(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    /**
     * Writes attribute text as it is (for example " a=\"1\" b=\"2\"") into the open start tag.
     */
    public void writeRawAttributes(String attributes) {
        checkOpen();
        if (!startTagOpen) {
            throw new InvalidOperationException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        if (attributes != null && attributes.length() != 0) {
            if (!Character.isWhitespace(attributes.charAt(0))) {
                buffer.append(' ');
            }
            buffer.append(attributes);
        }
    }

    public void writeAttributes(String attributes) {
        writeRawAttributes(attributes);
    }

    /**
     * Writes namespace declarations given as attribute text into the open start tag.
     */
    public void writeNamespaces(String declarations) {
        writeRawAttributes(declarations);
    }

    /**
     * Closes the innermost element: an element with no content ends as an empty tag.
     */
    public void writeEndElement() {
        checkOpen();
        if (elements.isEmpty()) {
            throw new InvalidOperationException("There was no XML start tag open.");
        }
        ElementScope scope = elements.remove(elements.size() - 1);
        if (startTagOpen) {
            buffer.append(" />");
            startTagOpen = false;
        } else {
            if (indented && scope.hasChildElements && !scope.mixed) {
                writeIndent(elements.size());
            }
            buffer.append("</").append(scope.qualifiedName).append('>');
        }
        autoFlush();
    }

    public void endElement() {
        writeEndElement();
    }

    public void writeEnd() {
        writeEndElement();
    }

    /**
     * Writes text content, escaping the markup characters; null writes nothing.
     */
    public void writeString(String text) {
        checkOpen();
        if (text == null || text.length() == 0) {
            return;
        }
        startDocument();
        closeStartTag();
        markMixed();
        escape(text, false);
        autoFlush();
    }

    public void writeText(String text) {
        writeString(text);
    }

    public void writeValue(String text) {
        writeString(text);
    }

    /**
     * Writes markup as it is.
     */
    public void writeRaw(String data) {
        checkOpen();
        if (data == null || data.length() == 0) {
            return;
        }
        startDocument();
        closeStartTag();
        markMixed();
        buffer.append(data);
        autoFlush();
    }

    public void writeInnerXml(String xml) {
        writeRaw(xml);
    }

    public void writeContent(String text) {
        writeString(text);
    }

    public void writeElementString(String prefix, String localName, String ns, String value) {
        writeStartElement(prefix, localName, ns);
        if (value != null && value.length() != 0) {
            writeString(value);
        }
        writeEndElement();
    }

    public void writeElementString(String localName, String value) {
        writeElementString(null, localName, null, value);
    }

    public void writeStringElement(String localName, String value) {
        writeElementString(null, localName, null, value);
    }

    public void writeValue(String localName, String value) {
        writeElementString(null, localName, null, value);
    }

    /**
     * Closes every element still open.
     */
    public void writeEndDocument() {
        checkOpen();
        while (!elements.isEmpty()) {
            writeEndElement();
        }
    }

    public void endDocument() {
        writeEndDocument();
    }

    /**
     * Closes the open elements and hands all written text to the output.
     */
    public void finish() {
        writeEndDocument();
        flush();
    }

    public void flush() {
        if (closed) {
            return;
        }
        flushBuffer(true);
        if (textWriter != null) {
            textWriter.flush();
        } else {
            stream.flush();
        }
    }

    /**
     * Closes the open elements, flushes, and closes the output when closeOutput is set.
     */
    public void close() {
        if (closed) {
            return;
        }
        try {
            while (!elements.isEmpty()) {
                writeEndElement();
            }
            flush();
        } finally {
            closed = true;
            if (closeOutput) {
                if (textWriter != null) {
                    textWriter.close();
                } else {
                    stream.close();
                }
            }
        }
    }

    public void dispose() {
        close();
    }

    private void checkOpen() {
        if (closed) {
            throw new InvalidOperationException("The Writer is closed or in error state.");
        }
    }

    private void startDocument() {
        if (documentStarted) {
            return;
        }
        documentStarted = true;
        if (standalone) {
            buffer.append("<?xml version=\"1.0\"");
            if (encoding != null && encoding == TextEncodings.getUtf8()) {
                buffer.append(" encoding=\"utf-8\"");
            }
            buffer.append(" standalone=\"yes\"?>");
        }
    }

    private void closeStartTag() {
        if (startTagOpen) {
            buffer.append('>');
            startTagOpen = false;
        }
    }

    private void markMixed() {
        if (!elements.isEmpty()) {
            elements.get(elements.size() - 1).mixed = true;
        }
    }

    private void declareNamespace(ElementScope scope, String prefix, String ns) {
        if (scope.namespaces == null) {
            scope.namespaces = new HashMap<String, String>();
        }
        scope.namespaces.put(prefix, ns);
        buffer.append(prefix.length() == 0 ? " xmlns=\"" : " xmlns:" + prefix + "=\"");
        escape(ns, true);
        buffer.append('"');
    }

    private void writeIndent(int depth) {
        buffer.append('\n');
        for (int i = 0, n = depth * indentation; i < n; i++) {
            buffer.append(indentChar);
        }
    }

    private void escape(String text, boolean inAttribute) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    buffer.append("&amp;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '"':
                    buffer.append(inAttribute ? "&quot;" : "\"");
                    break;
                case '\n':
                    buffer.append(inAttribute ? "&#xA;" : "\n");
                    break;
                case '\r':
                    buffer.append("&#xD;");
                    break;
                case '\t':
                    buffer.append(inAttribute ? "&#x9;" : "\t");
                    break;
                default:
                    buffer.append(c);
                    break;
            }
        }
    }

    private void autoFlush() {
        if (buffer.length() >= 8192) {
            flushBuffer(false);
        }
    }

    /**
     * Hands the buffered text to the output; a trailing high surrogate waits for its pair unless
     * all is to go out.
     */
    private void flushBuffer(boolean all) {
        int end = buffer.length();
        if (!all && end > 0 && Character.isHighSurrogate(buffer.charAt(end - 1))) {
            end--;
        }
        if (end == 0) {
            return;
        }
        String text = buffer.substring(0, end);
        buffer.delete(0, end);
        if (textWriter != null) {
            textWriter.writeString(text);
        } else {
            byte[] bytes = encoding.getBytes(text);
            stream.write(bytes, 0, bytes.length);
        }
    }

    private static final class ElementScope {
        final String qualifiedName;
        Map<String, String> namespaces;
        boolean hasChildElements;
        boolean mixed;

        ElementScope(String qualifiedName) {
            this.qualifiedName = qualifiedName;
        }
    }
}
