package com.belvovio.editor.internal.support.internal;

import java.util.ArrayDeque;

/**
 * The layout engine's XML writer over a DataStream. Element names are written as given (with
 * their prefix, "w:p"); a start tag stays open for attributes until content or the end of the
 * element follows, and an element without content ends as an empty tag. A document (not a
 * fragment) starts with the code page's preamble and the XML declaration. Formatted output puts
 * each element on its own line, indented by two spaces per level, unless its parent holds text.
 */
public class XmlWriter {

    private final DataStream stream;
    private final CodePage encoding;
    private final boolean fragment;
    private boolean formatted;

    private final StringBuilder buffer = new StringBuilder();
    private final ArrayDeque<String> openElements = new ArrayDeque<>();
    // Per open element: whether it has content (1), and whether that content includes text (2).
    private final ArrayDeque<int[]> contentFlags = new ArrayDeque<>();
    private boolean startTagOpen;
    private boolean started;
    private boolean declaration;

    public XmlWriter(DataStream stream, CodePage encoding, boolean fragment) {
        this.stream = stream;
        this.encoding = encoding != null ? encoding : new XmlWriterOptions(false);
        this.fragment = fragment;
        this.declaration = !fragment;
    }

    /** A document in UTF-8 without a byte order mark; formatted lays elements out on lines. */
    public XmlWriter(DataStream stream, boolean formatted) {
        this(stream, new XmlWriterOptions(false), false);
        this.formatted = formatted;
    }

    public DataStream getStream() {
        return stream;
    }

    public void setFormatted(boolean value) {
        formatted = value;
    }

    public void setPrettyFormat(boolean value) {
        formatted = value;
    }

    /** Whether the XML declaration starts the output; only before anything is written. */
    public void setXmlDeclaration(boolean value) {
        declaration = value;
    }

    private void begin() {
        if (started) {
            return;
        }
        started = true;
        if (!fragment) {
            byte[] preamble = encoding.getPreamble();
            if (preamble != null && preamble.length > 0) {
                stream.write(preamble, 0, preamble.length);
            }
            if (declaration) {
                buffer.append("<?xml version=\"1.0\" encoding=\"").append(encoding.getWebName())
                        .append("\" standalone=\"yes\"?>");
            }
        }
    }

    private void closePendingStartTag() {
        if (startTagOpen) {
            buffer.append('>');
            startTagOpen = false;
        }
    }

    // Marks the current element as having content; text stops the line layout inside it.
    private void markContent(boolean text) {
        int[] flags = contentFlags.peek();
        if (flags != null) {
            flags[0] |= text ? 3 : 1;
        }
    }

    private boolean parentHoldsText() {
        int[] flags = contentFlags.peek();
        return flags != null && (flags[0] & 2) != 0;
    }

    private void newLine(int depth) {
        if (formatted && (started && buffer.length() > 0 || depth > 0) && !parentHoldsText()) {
            buffer.append("\r\n");
            for (int i = 0; i < depth; i++) {
                buffer.append("  ");
            }
        }
    }

    // ---- elements

    public void writeStartElement(String name) {
        begin();
        closePendingStartTag();
        markContent(false);
        newLine(openElements.size());
        buffer.append('<').append(name);
        openElements.push(name);
        contentFlags.push(new int[1]);
        startTagOpen = true;
    }

    public void openElement(String name) {
        writeStartElement(name);
    }

    public void startElement(String name) {
        writeStartElement(name);
    }

    public void writeRootElement(String name) {
        writeStartElement(name);
    }

    /** Ends the current element: an empty tag when it has no content. */
    public void writeEndElement() {
        endElement(false);
    }

    /** Ends the current element, which is the one named. */
    public void writeEndElement(String name) {
        endElement(false);
    }

    public void endElement(String name) {
        endElement(false);
    }

    /** Ends the current element, so what follows becomes its sibling. */
    public void closeStartTag() {
        endElement(false);
    }

    /** Ends the current element with a full end tag even when it has no content. */
    public void writeFullEndElement(String name) {
        endElement(true);
    }

    public void closeElement(String name) {
        endElement(true);
    }

    private void endElement(boolean full) {
        if (openElements.isEmpty()) {
            throw new IllegalStateException("There was no XML start tag open.");
        }
        String name = openElements.pop();
        int[] flags = contentFlags.pop();
        if (startTagOpen && !full) {
            buffer.append("/>");
            startTagOpen = false;
            return;
        }
        closePendingStartTag();
        if ((flags[0] & 2) == 0 && (flags[0] & 1) != 0) {
            newLine(openElements.size());
        }
        buffer.append("</").append(name).append('>');
    }

    /** Ends the current element, which has no content, as an empty tag. */
    public void endEmptyElement() {
        endElement(false);
    }

    /** A complete element without content. */
    public void writeEmptyElement(String name) {
        writeStartElement(name);
        writeEndElement();
    }

    /** A complete element holding text (escaped). */
    public void writeElement(String name, String text) {
        writeStartElement(name);
        writeString(text);
        writeEndElement();
    }

    public void writeElementString(String name, String text) {
        writeElement(name, text);
    }

    public void writeElementValue(String name, String text) {
        writeElement(name, text);
    }

    /** The element holding the text only when the text is neither null nor empty. */
    public void writeOptionalElement(String name, String text) {
        if (text != null && !text.isEmpty()) {
            writeElement(name, text);
        }
    }

    /** Ends every open element. */
    public void closeAll() {
        while (!openElements.isEmpty()) {
            writeEndElement();
        }
    }

    /** The document type declaration: PUBLIC with a public id, else SYSTEM with a system id. */
    public void writeDocType(String name, String publicId, String systemId, String subset) {
        begin();
        closePendingStartTag();
        markContent(false);
        buffer.append("<!DOCTYPE ").append(name);
        if (publicId != null) {
            buffer.append(" PUBLIC \"").append(publicId).append("\" \"").append(systemId == null ? "" : systemId).append('"');
        } else if (systemId != null) {
            buffer.append(" SYSTEM \"").append(systemId).append('"');
        }
        if (subset != null) {
            buffer.append(" [").append(subset).append(']');
        }
        buffer.append('>');
    }

    // ---- attributes

    /** An attribute of the open start tag; null is written as an empty value. */
    public void writeAttributeString(String name, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        buffer.append(' ').append(name).append("=\"");
        appendEscaped(value == null ? "" : value, true);
        buffer.append('"');
    }

    public void writeStringAttribute(String name, String value) {
        writeAttributeString(name, value);
    }

    /** The attribute even when its value is empty. */
    public void writeAttributeAlways(String name, String value) {
        writeAttributeString(name, value);
    }

    /** The attribute only when its value is neither null nor empty. */
    public void writeOptionalAttribute(String name, String value) {
        if (value != null && !value.isEmpty()) {
            writeAttributeString(name, value);
        }
    }

    /**
     * An attribute of the open start tag with the value's text. (Object, so that the
     * WordprocessingML writer's own writeAttribute(String, String) stays an overload.)
     */
    public void writeAttribute(String name, Object value) {
        writeAttributeString(name, value == null ? null : value.toString());
    }

    // ---- text

    private void writeString(String text) {
        begin();
        closePendingStartTag();
        if (text != null && !text.isEmpty()) {
            markContent(true);
            appendEscaped(text, false);
        }
    }

    /** Writes text, escaped. */
    public void addText(String text) {
        writeString(text);
    }

    /** An entity reference, &name;. */
    public void writeEntity(String name) {
        begin();
        closePendingStartTag();
        markContent(true);
        buffer.append('&').append(name).append(';');
    }

    /** A comment; "--" inside it is split so that the comment stays well formed. */
    public void writeComment(String text) {
        begin();
        closePendingStartTag();
        markContent(false);
        buffer.append("<!--").append(text == null ? "" : text.replace("--", "- -")).append("-->");
    }

    /** A CDATA section; "]]>" inside it is split over two sections. */
    public void writeCData(String text) {
        begin();
        closePendingStartTag();
        markContent(true);
        buffer.append("<![CDATA[").append(text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
    }

    /** Writes text that the caller has already escaped (see escape). */
    public void writeText(String text) {
        begin();
        closePendingStartTag();
        if (text != null && !text.isEmpty()) {
            markContent(true);
            buffer.append(text);
        }
    }

    /** Writes markup as it is. */
    public void writeRaw(String text) {
        begin();
        closePendingStartTag();
        if (text != null && !text.isEmpty()) {
            markContent(true);
            buffer.append(text);
        }
    }

    public void writeProcessingInstruction(String name, String text) {
        begin();
        closePendingStartTag();
        markContent(false);
        buffer.append("<?").append(name);
        if (text != null && !text.isEmpty()) {
            buffer.append(' ').append(text);
        }
        buffer.append("?>");
    }

    /** The text with &amp;, &lt;, &gt; and carriage returns escaped for element content. */
    public String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        appendEscaped(sb, text, false);
        return sb.toString();
    }

    private void appendEscaped(String text, boolean attribute) {
        appendEscaped(buffer, text, attribute);
    }

    private static void appendEscaped(StringBuilder buffer, String text, boolean attribute) {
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
                    buffer.append(attribute ? "&quot;" : "\"");
                    break;
                case '\r':
                    buffer.append("&#xD;");
                    break;
                case '\n':
                    buffer.append(attribute ? "&#xA;" : "\n");
                    break;
                case '\t':
                    buffer.append(attribute ? "&#x9;" : "\t");
                    break;
                default:
                    buffer.append(c);
            }
        }
    }

    // ---- output

    /** Writes what is buffered to the stream, in the code page. */
    public void flush() {
        begin();
        if (buffer.length() > 0) {
            byte[] bytes = encoding.getBytes(buffer.toString());
            stream.write(bytes, 0, bytes.length);
            buffer.setLength(0);
        }
        stream.flush();
    }

    /** Ends every open element and flushes; the stream stays open. */
    public void finish() {
        while (!openElements.isEmpty()) {
            writeEndElement();
        }
        flush();
    }

    public void endDocument() {
        finish();
    }

    /** Ends every open element and flushes; the stream stays open for its owner. */
    public void close() {
        finish();
    }
}
