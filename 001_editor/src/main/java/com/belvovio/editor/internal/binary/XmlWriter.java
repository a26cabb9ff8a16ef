/*
 * Writes XML to a stream through an XmlTextWriter, optionally tab-indented. Element values and
 * attribute values go through sanitize, which drops characters outside the XML 1.0 Char ranges.
 * Elements are opened by writeText and closed by endElement or endDocument; writeElement pairs the
 * two around one value, and finish closes the last open element, ends the document and flushes.
 * Binary content is written as fixed-length encoded lines taken from Base64Lines. The static
 * uniqueNames rewrites dictionary keys that are not valid XML names into unused valid ones.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.i.internal.collections.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.DocumentFactory2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.i.internal.xml.XmlTextWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class XmlWriter {

    private final XmlTextWriter writer;
    /**
     * Holds one 2048-character buffer, reused by every filterXmlChars call on this instance.
     */
    private final TextBuilder2 buffer;

    public XmlWriter(final Stream stream, final TextEncodings textEncoding, final boolean indented) {
        // For code page 65000 with no preamble, the signature from
        // EncodingDetector.getUtf7Signature is written straight to the stream before the writer
        // exists, so those bytes come first in the output.
        if ((textEncoding.getCodePage() == 65000) && (textEncoding.getPreamble().length == 0)) {
            byte[] utf7Signature = EncodingDetector.getUtf7Signature();
            stream.write(utf7Signature, 0, utf7Signature.length);
        }
        writer = DocumentFactory2.createTextWriter(stream, textEncoding);
        buffer = new TextBuilder2(2048);
        writer.setNamespaces(false);
        if (indented) {
            // Sets indentation to 1 with a tab as the indent character.
            writer.setFormatting(1);
            writer.setIndentation(1);
            writer.setIndentChar('\t');
        }
    }

    public XmlWriter(final Stream stream, final boolean indented) {
        this(stream, TextEncodings.getDefaultEncoding(), indented);
    }

    public XmlTextWriter getWriter() {
        return writer;
    }

    public void writeAttributeValue(final String value) {
        writer.setIndentSuppressed(true);
        writeText(value);
    }

    public void finish() {
        writer.writeEndElement();
        writer.writeEndDocument();
        writer.flush();
    }

    /**
     * Starts an element named text, which stays open until endElement, endDocument or finish
     * closes it.
     */
    public void writeText(final String text) {
        writer.writeStartElement(text);
    }

    /**
     * Writes nothing, not even an empty element, when StreamUtil2.isNotEmpty rejects value.
     */
    public void writeElementIfNotEmpty(final String name, final String value) {
        if (StreamUtil2.isNotEmpty(value)) {
            writeElement(name, value);
        }
    }

    public void endElement() {
        writer.writeEndElement();
    }

    public void endNamedElement(final String name) {
        writer.writeEndElement();
    }

    /**
     * Sanitizes only the value; the name is written as given.
     */
    public void writeAttribute(final String name, final String value) {
        writer.writeAttributeString(name, sanitize(value));
    }

    public void endDocument() {
        writer.writeFullEndElement();
    }

    public void endNamedDocument(final String name) {
        writer.writeFullEndElement();
    }

    public void writeComment(final String text) {
        writer.writeComment(text);
    }

    public void writeNullElement(final String name) {
        writeElement(name, (String) null);
    }

    public void writeValue(final String value) {
        writer.writeString(sanitize(value));
    }

    /**
     * Opens the element, writes the sanitized value and closes it, so the element never stays
     * open.
     */
    public void writeElement(final String name, final String value) {
        writeText(name);
        writeValue(value);
        endElement();
    }

    public void writeOptionalElement(final String name, final DateTimeValue value) {
        // Writes only dates whose year is above 1, storing the value as its tick count formatted
        // by NumberParser.
        if (value.getYear() > 1) {
            writeElement(name, NumberParser.format(value.getTicks()));
        }
    }

    public void writeIntElement(final String name, final int value) {
        writeElement(name, NumberParser.format(value));
    }

    public void writeStream(final Stream stream) {
        // Encodes a MemoryStream's backing buffer without copying it. The count comes from the
        // stream length, so only the first getLength bytes are written even if the buffer is
        // larger. Any other stream is converted to a byte array first.
        final MemoryStream mem = TypeHelper.asType(stream, MemoryStream.class);
        if (mem != null) {
            writeBase64(mem.getBuffer(), 0, (int) stream.getLength());
        } else {
            writeBase64(StreamUtil2.toByteArray(stream), 0, (int) stream.getLength());
        }
    }

    /**
     * Writes each encoded line as sanitized text followed by a raw CRLF, including after the last
     * line.
     */
    public void writeBase64(final byte[] data, final int index, final int count) {
        Base64Lines base64Lines = new Base64Lines(data, index, count);
        while (!base64Lines.isEnd()) {
            writeValue(base64Lines.nextLine());
            writer.writeRaw("\r\n");
        }
    }

    /**
     Throws away all the characters in the value such they are not valid in XML 1.0, or replaces them by spaces,
     see 2.2 Characters, https://www.w3.org/TR/REC-xml/
     */
    public String filterXmlChars(final String value, final boolean replaceWithSpace) {
        // Returns the same string instance when nothing needs removing.
        if (!containsInvalidChars(value)) {
            return value;
        }
        buffer.setLength(0);
        final int length = value.length();
        for (int i = 0; i < length; i++) {
            final char ch = value.charAt(i);
            if (isXmlChar(ch)) {
                buffer.append(ch);
            } else if (replaceWithSpace) {
                buffer.append(" ");
            }
        }
        return buffer.toString();
    }


    /**
     Removes all the characters in the value such they are not valid in XML 1.0, see 2.2 Characters,
     https://www.w3.org/TR/REC-xml/
     */
    public String sanitize(final String value) {
        return filterXmlChars(value, false);
    }

    /*
        https://www.w3.org/TR/REC-xml/ section 2.2 Characters.

        Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
     */
    private static boolean containsInvalidChars(final String value) {
        if (!StreamUtil2.isNotEmpty(value)) {
            return false;
        }
        final int length = value.length();
        for (int i = 0; i < length; i++) {
            if (!isXmlChar(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isXmlChar(final char ch) {
        return ch == '\t' || ch == '\n' || ch == '\r' || ch >= ' ' && ch <= '\ud7ff' || ch >= '\ue000' && ch <= '\ufffd';
    }

    /**
     Maps each name containing invalid characters to a new unique name without them; returns null when all names are valid.
     */
    public static IDictionary2 uniqueNames(final IDictionary2 names) {
        // Created only on the first invalid name, so a null result means every key was valid.
        IDictionary2 unique = null;
        TextBuilder2 builder = new TextBuilder2(1024);
        for (String name : (IEnumerable2<String>) names.getKeys()) {
            if (isValidName(name)) {
                continue; // no need to add the name to unique
            }
            if (unique == null) {
                unique = DictionaryFactory.create();
            }
            // Fills builder with the name, replacing each character that is not a name character
            // by '_'.
            appendValidName(name, builder);
            String validName = builder.toString();
            String uniqueName = validName;
            // Tries validName, then validName_1, validName_2 and so on up to validName_999. A
            // candidate is rejected if it is an existing key or has already been assigned.
            // Example: with keys "a b" and "a_b", "a b" maps to "a_b_1", because "a_b" is taken.
            for (int i = 1; i < 1000; i++) {
                if (names.containsKey(uniqueName) || unique.containsKey(uniqueName)) {
                    uniqueName = StringHelper.format("{0}_{1}", new Object[]{validName, i});
                    continue;
                }
                unique.add(name, uniqueName);
                break;
            }
        }
        return unique;
    }

    /**
     * An empty string is never a valid name.
     */
    private static boolean isValidName(final String s) {
        if (s.length() == 0 || !isNameStartChar(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (!isNameChar(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static void appendValidName(final String name, final TextBuilder2 builder) {
        builder.setLength(0);
        if (name.length() == 0) {
            return;
        }
        // Example: "1a b" becomes "_a_b", since the leading digit fails isNameStartChar and the
        // space fails isNameChar. An empty name leaves the builder empty.
        builder.append(isNameStartChar(name.charAt(0)) ? name.charAt(0) : '_');
        for (int i = 1; i < name.length(); i++) {
            builder.append(isNameChar(name.charAt(i)) ? name.charAt(i) : '_');
        }
    }

    /**
     * Accepts ASCII letters, '_' and the listed Unicode ranges, each tested as a single UTF-16
     * unit. ':' is not accepted, so a colon in a key is replaced by '_'.
     */
    private static boolean isNameStartChar(final char c) {
        if (c >= 'A' && c <= 'Z') {
            return true;
        }
        if (c == '_') {
            return true;
        }
        if (c >= 'a' && c <= 'z') {
            return true;
        }
        if (c >= '\u00c0' && c <= '\u00d6') {
            return true;
        }
        if (c >= '\u00d8' && c <= '\u00f6') {
            return true;
        }
        if (c >= '\u00f8' && c <= '\u02ff') {
            return true;
        }
        if (c >= '\u0370' && c <= '\u037d') {
            return true;
        }
        if (c >= '\u037f' && c <= '\u1fff') {
            return true;
        }
        if (c >= '\u200c' && c <= '\u200d') {
            return true;
        }
        if (c >= '\u2070' && c <= '\u218f') {
            return true;
        }
        if (c >= '\u2c00' && c <= '\u2fef') {
            return true;
        }
        if (c >= '\u3001' && c <= '\ud7ff') {
            return true;
        }
        if (c >= '\uf900' && c <= '\ufdcf') {
            return true;
        }
        if (c >= '\ufdf0' && c <= '\ufffd') {
            return true;
        }
        return false;
    }

    /**
     * Adds '-', '.', digits, the middle dot U+00B7 and the ranges U+0300 to U+036F and U+203F to
     * U+2040 to the start characters.
     */
    private static boolean isNameChar(final char c) {
        if (isNameStartChar(c)) {
            return true;
        }
        if (c == '-') {
            return true;
        }
        if (c == '.') {
            return true;
        }
        if (c >= '0' && c <= '9') {
            return true;
        }
        if (c == '\u00b7') {
            return true;
        }
        if (c >= '\u0300' && c <= '\u036f') {
            return true;
        }
        if (c >= '\u203f' && c <= '\u2040') {
            return true;
        }
        return false;
    }
}
