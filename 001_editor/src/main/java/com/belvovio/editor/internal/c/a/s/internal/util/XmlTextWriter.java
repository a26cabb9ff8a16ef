/*
 * Writes XML to a byte stream through a wrapped XmlWriter, with optional tab indentation, element
 * helpers and removal of characters XML cannot hold. The constructor turns off the writer's own
 * character checks, so writeText, writeAttribute and the element helpers built on them pass every
 * value through sanitize first. Elements are opened with writeStartElement or writeRawText and
 * closed with endElement. finishDocument closes one last element, ends the document and flushes,
 * so it belongs at the end.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.dotnet.System2.ByteStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams.TextReaderFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlWriter;

public class XmlTextWriter {
    /**
     * Underlying writer, also handed out by getXmlWriter for calls the helpers don't cover.
     */
    private final XmlWriter xmlWriter;
    /**
     * Scratch buffer reused by each sanitizeText call that finds an invalid character; it is
     * cleared at the start of each such call.
     */
    private final TextBuilder2 buffer;

    public XmlTextWriter(ByteStream byteStream, boolean indent) {
        this(byteStream, TextEncodings.getUtf8(), indent);
    }

    public XmlTextWriter(ByteStream byteStream, TextEncodings encoding, boolean indent) {
        // Code page 65000 is UTF-7. The marker bytes go to the stream before the XmlWriter is
        // created, so they come before anything it writes.
        if (encoding.getCodePage() == 65000 && encoding.getPreamble().length == 0) {
            // write BOM for utf-7 explicitly
            byte[] bom = EncodingTables.getUtf7Bom();
            byteStream.write(bom, 0, bom.length);
        }

        xmlWriter = TextReaderFactory.createReader(byteStream, encoding);
        buffer = new TextBuilder2(2048);

        // With checking off, the writer won't reject bad characters, so writeText and
        // writeAttribute strip them themselves.
        xmlWriter.setCheckCharacters(false);
        if (indent) {
            xmlWriter.setFormatting(1);
            xmlWriter.setIndentation(1);
            xmlWriter.setIndentChar('\t');
        }
    }

    public final XmlWriter getXmlWriter() {
        return xmlWriter;
    }

    public final void writeStartElement(String elementName) {
        // The newline flag is set before the element is opened.
        xmlWriter.setWriteNewLine(true);
        writeRawText(elementName);
    }

    public final void finishDocument() {
        xmlWriter.writeEndElement();
        xmlWriter.writeEndDocument();
        xmlWriter.flush();
    }

    public final void writeRawText(String text) {
        // Opens an element named by text rather than writing text; each call needs a matching
        // endElement.
        xmlWriter.writeStartElement(text);
    }

    public final void endElement() {
        xmlWriter.writeEndElement();
    }

    public final void writeElement(String elementName, String text) {
        writeRawText(elementName);
        writeText(text);
        endElement();
    }

    public final void writeElementIfNotEmpty(String elementName, String text) {
        if (ArgumentGuard.isNotNullOrEmpty(text)) {
            writeElement(elementName, text);
        }
    }

    public final void writeListElement(String elementName, DateTimeValue list) {
        // Dates with a year of 1 or less write no element at all.
        if (list.getYear() > 1) {
            writeElement(elementName, Formats.formatDateTime(list.copy()));
        }
    }

    public final void writeText(String text) {
        xmlWriter.writeString(sanitize(text));
    }

    public final void writeAttribute(String name, String value) {
        xmlWriter.writeAttributeString(name, sanitize(value));
    }

    public final String sanitizeText(String text, boolean removeInvalid) {
        if (!needsSanitizing(text)) {
            return text;
        }

        buffer.setLength(0);

        for (int i = 0; i < text.length(); i++) {
            boolean surrogatesUsed = CharHelper.isHighSurrogate(text.charAt(i));
            int c = text.charAt(i);
            if (surrogatesUsed) {
                c = CharHelper.convertToUtf32(text.charAt(i), text.charAt(i + 1));
            }

            // A low surrogate reached on its own falls in 0xD800–0xDFFF and is treated as invalid.
            if (isValidXmlChar(c)) {
                buffer.append(text.charAt(i));
                if (surrogatesUsed) {
                    // The pre-increment consumes the low surrogate so the loop does not examine it
                    // again.
                    buffer.append(text.charAt(++i));
                }
            } else if (removeInvalid) {
                buffer.append(" ");
            }
        }

        return buffer.toString();
    }

    public final String sanitize(String text) {
        // Always drops invalid characters, since removeInvalid is false.
        return sanitizeText(text, false);
    }

    private static boolean needsSanitizing(String text) {
        // Null or empty text needs no work, which is why sanitizeText returns it as given.
        if (!ArgumentGuard.isNotNullOrEmpty(text)) {
            return false;
        }

        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (CharHelper.isHighSurrogate(text.charAt(i))) {
                c = CharHelper.convertToUtf32(text.charAt(i), text.charAt(i + 1));
            }

            if (!isValidXmlChar(c)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts tab, LF, CR and the ranges 0x20–0xD7FF, 0xE000–0xFFFD and 0x10000–0x10FFFF; other
     * control chars, lone surrogate units, 0xFFFE and 0xFFFF are rejected.
     */
    private static boolean isValidXmlChar(int symbol) {
        return symbol == 0x9 || symbol == 0xA || symbol == 0xD
                || symbol >= 0x20 && symbol <= 0xD7FF
                || symbol >= 0xE000 && symbol <= 0xFFFD
                || symbol >= 0x10000 && symbol <= 0x10FFFF;
    }
}
