/*
 * Produces XML through an XmlStreamWriter created for a stream and text encoding. The constructor
 * starts the document, and close ends and flushes it. Text and attribute values go through
 * escapeXml, which drops characters outside the XML character ranges. Binary content is written as
 * base64 in lines of up to 76 characters, each followed by CRLF. A static part checks names
 * against the XML name character ranges and maps invalid names to unique replacements with
 * underscores.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.WriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlStreamWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class XmlWriter {
    private final XmlStreamWriter writer;
    /**
     * Scratch builder reused by every escapeXml call on this instance; each call clears it before
     * building its result.
     */
    private final TextBuilder2 buffer;

    public XmlWriter(Stream2 stream, TextEncoding textEncoding, boolean useIndent) {
        // Code page 65000 (UTF-7) without a preamble: write the byte order mark by hand
        if (textEncoding.getCodePage() == 65000 && textEncoding.getPreamble().length == 0) {
            // The byte order mark goes straight to the stream before the writer exists, so it
            // comes ahead of any XML the writer produces.
            byte[] utf7BOM = CodePages.getUtf7Bom();
            stream.write(utf7BOM, 0, utf7BOM.length);
        }

        writer = WriterFactory.createWriter(stream, textEncoding);
        buffer = new TextBuilder2(2048);

        writer.startDocument(false);

        // Indentation is set only on request, with a tab as the indent character.
        if (useIndent) {
            writer.setIndentation(1);
            writer.setIndentChars(1);
            writer.setIndentChar('\t');
        }
    }

    public XmlWriter(Stream2 stream, boolean useIndent) {
        this(stream, TextEncoding.getDefault(), useIndent);
    }

    public XmlStreamWriter getWriter() {
        return writer;
    }

    public void writeStartElement(String elementName) {
        writer.startElement(true);
        writeRaw(elementName);
    }

    /**
     * Closes a start tag still left open, then ends the document and flushes so all output reaches
     * the stream.
     */
    public void close() {
        writer.closeStartTag();
        writer.endDocument();
        writer.flush();
    }

    public void writeRaw(String data) {
        writer.writeRaw(data);
    }

    public void endStartTag() {
        writer.closeStartTag();
    }

    public void endStartTagNamed(String elementName) {
        writer.closeStartTag();
    }

    public void writeEndElement() {
        writer.endElement();
    }

    public void writeEndElementNamed(String elementName) {
        writer.endElement();
    }

    public void writeName(String name) {
        writer.writeName(name);
    }

    public void writeEmptyElement(String elementName) {
        writeElement(elementName, null);
    }

    public void writeText(String data) {
        writer.writeCharacters(escape(data));
    }

    public String escape(String value) {
        return escapeXml(value, false);
    }

    public void writeElement(String elementName, String data) {
        writeRaw(elementName);
        writeText(data);
        endStartTag();
    }

    public void writeElementIfNotEmpty(String elementName, String data) {
        if (AttributeFilter.isNotNullOrEmpty(data)) {
            writeElement(elementName, data);
        }
    }

    public void writeElementIfMultiple(String elementName, DateTimeValue value) {
        // Writes nothing unless the value's kind is greater than 1; otherwise the date and time
        // are formatted with formatDateTimeIsoZone.
        if (value.getKind() > 1) {
            writeElement(elementName, NumberFormatUtil.formatDateTimeIsoZone(value.getDateTime()));
        }
    }

    public void writeIntElement(String elementName, int number) {
        writeElement(elementName, NumberFormatUtil.formatInt(number));
    }

    public void writeAttribute(String name, String value) {
        writer.writeAttribute(name, escape(value));
    }

    public void writeStream(Stream2 stream) {
        // A MemoryStream2 is written from its own buffer without reading it. getLength bounds the
        // bytes taken, since that buffer may be longer. Any other stream is read whole through
        // readAllBytes.
        MemoryStream2 memoryStream = TypeHelper.castOrNull(stream, MemoryStream2.class);
        if (memoryStream != null) {
            writeLines(memoryStream.getBuffer(), 0, (int) stream.getLength());
        } else {
            writeLines(AttributeFilter.readAllBytes(stream), 0, (int) stream.getLength());
        }
    }

    /**
     * Encodes the range once, then writes each chunk as escaped text followed by CRLF: a
     * 136-character encoding gives a 76-character line and a 60-character line.
     */
    public void writeLines(byte[] buffer, int offset, int length) {
        Base64Chunker chunker = new Base64Chunker(buffer, offset, length);
        while (!chunker.isAtEnd()) {
            writeText(chunker.nextChunk());
            writer.writeLineBreak("\r\n");
        }
    }

    public String escapeXml(String value, boolean removeIllegalXmlChars) {
        if (!hasInvalidChars(value)) {
            return value;
        }

        buffer.setLength(0);

        int length = value.length();
        for (int i = 0; i < length; i++) {
            char ch = value.charAt(i);
            if (isValidXmlChar(ch)) {
                buffer.append(ch);
            } else if (removeIllegalXmlChars) {
                buffer.append(" ");
            }
        }

        return buffer.toString();
    }

    private static boolean hasInvalidChars(String value) {
        if (!AttributeFilter.isNotNullOrEmpty(value)) {
            return false;
        }

        int length = value.length();
        for (int i = 0; i < length; i++) {
            if (!isValidXmlChar(value.charAt(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works on single UTF-16 code units. Surrogates D800 to DFFF fall in neither range, so any
     * surrogate counts as invalid and escapeXml removes it.
     */
    private static boolean isValidXmlChar(char ch) {
        return ch == '\t' || ch == '\n' || ch == '\r' ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD);
    }

    // Maps every name that is not a valid XML name to a unique valid replacement; null when all names are valid
    public static IIterable makeUniqueNames(IIterable nameSource) {
        IIterable result = null;
        TextBuilder2 buffer = new TextBuilder2(1024);

        // Each invalid name becomes a base name with every disallowed character replaced by '_'.
        // Each candidate is checked against both the source names and replacements already given.
        // For example "1a" becomes "_a", and if "_a" is itself a source name, "_a_1" is tried
        // next.
        for (String name : (ICollection2<String>) nameSource.getItems()) {
            if (!isValidName(name)) {
                if (result == null) {
                    result = NameTable.create();
                }

                appendValidName(name, buffer);
                String baseName = buffer.toString();
                String finalName = baseName;

                // Checks up to 999 candidates: the base name, then base_1 through base_998. If all
                // are taken, the name gets no entry in the result.
                for (int i = 1; i < 1000; i++) {
                    if (!nameSource.contains(finalName) && !result.contains(finalName)) {
                        result.add(name, finalName);
                        break;
                    }

                    finalName = StringUtils.format("{0}_{1}", baseName, i);
                }
            }
        }

        return result;
    }

    private static boolean isValidName(String name) {
        // Empty names are invalid. ':' is in neither range, so a prefixed name such as a:b is
        // invalid too and gets a replacement.
        if (name.length() == 0 || !isNameStartChar(name.charAt(0))) {
            return false;
        }

        for (int i = 1; i < name.length(); i++) {
            if (!isNameChar(name.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private static void appendValidName(String name, TextBuilder2 buffer) {
        buffer.setLength(0);

        if (name.length() == 0) {
            return;
        }

        buffer.append(isNameStartChar(name.charAt(0)) ? name.charAt(0) : '_');
        for (int i = 1; i < name.length(); i++) {
            buffer.append(isNameChar(name.charAt(i)) ? name.charAt(i) : '_');
        }
    }

    private static boolean isNameStartChar(char ch) {
        return (ch >= 'A' && ch <= 'Z') || ch == '_' ||
                (ch >= 'a' && ch <= 'z') || (ch >= '\u00C0' && ch <= '\u00D6') ||
                (ch >= '\u00D8' && ch <= '\u00F6') || (ch >= '\u00F8' && ch <= '\u02FF') ||
                (ch >= '\u0370' && ch <= '\u037D') || (ch >= '\u037F' && ch <= '\u1FFF') ||
                (ch >= '\u200C' && ch <= '\u200D') || (ch >= '\u2070' && ch <= '\u218F') ||
                (ch >= '\u2C00' && ch <= '\u2FEF') || (ch >= '\u3001' && ch <= '\uD7FF') ||
                (ch >= '\uF900' && ch <= '\uFDCF') || (ch >= '\uFDF0' && ch <= '\uFFFD');
    }

    private static boolean isNameChar(char ch) {
        return isNameStartChar(ch) || ch == '-' || ch == '.' ||
                (ch >= '0' && ch <= '9') || ch == '\u00B7' ||
                (ch >= '\u0300' && ch <= '\u036F') || (ch >= '\u203F' && ch <= '\u2040');
    }
}
