/*
 * Writes editor data as XML through an ElementWriter created for the given stream and encoding. It
 * adds helpers for elements, value elements, attributes, base64 content and character cleanup.
 * Each start call (writeText, writeQualifiedAttribute) pushes a name onto writtenNames and each
 * close call pops one, so starts and closes must be paired. endElement closes the current element,
 * ends the document and flushes, so it belongs last. Most text and attribute values pass through
 * cleanXmlText first, while the static sanitizeKeys and its name checks work on dictionary keys
 * without any instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.format.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.format.ReaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class XmlWriter {
    private final ElementWriter writer;
    private final ManagedStringBuilder buffer;
    /**
     * Names started so far: pushed by each start call, popped by each close, and exposed live
     * through getWrittenNames.
     */
    private final ObjectStack<String> writtenNames = new ObjectStack<>();

    public XmlWriter(Stream stream, TextEncoding textEncoding, boolean indent) {
        // Code page 65000 is UTF-7; write its preamble when the encoding supplies none
        if (textEncoding.getCodePage() == 65000 && textEncoding.getPreamble().length == 0) {
            // The preamble bytes go to the raw stream before the writer wraps it, so they come
            // first in the output.
            byte[] preamble = CodePages.getUtf7Preamble();
            stream.write(preamble, 0, preamble.length);
        }

        this.writer = ReaderFactory.createWriter(stream, textEncoding);
        this.buffer = new ManagedStringBuilder(2048);

        writer.setNamespaces(false);

        // With indent off, the writer keeps its own formatting defaults.
        if (indent) {
            writer.setFormatting(1);
            writer.setIndentation(1);
            writer.setIndentChar('\t');
        }
    }

    public XmlWriter(Stream stream, boolean indent) {
        this(stream, TextEncoding.getUtf8(), indent);
    }


    public ElementWriter getWriter() {
        return writer;
    }

    /**
     * Asks the writer to indent the next element, then starts an element named tagName and records
     * that name.
     */
    public void openElement(String tagName) {
        writer.setIndentNext(true);
        writeText(tagName);
    }

    /**
     * It does not pop writtenNames, and because the document is ended and flushed here, no further
     * writes should follow.
     */
    public void endElement() {
        writer.writeEndElement();
        writer.writeEndDocument();
        writer.flush();
    }

    public void writeText(String content) {
        writer.writeStartElement(content);
        rememberName(content);
    }

    /**
     * Only localName is recorded on the name stack, and the third argument is passed through as
     * given.
     */
    public void writeQualifiedAttribute(String namespaceUri, String localName, String value) {
        writer.writeStartElementNs(namespaceUri, localName, value);
        rememberName(localName);
    }

    /**
     * closeValueTag below differs only in calling writeFullEndElement instead of writeEndElement.
     */
    public void closeTag() {
        forgetNames(null);
        writer.writeEndElement();
    }

    /**
     * The name goes to forgetNames, which pops the top entry without comparing it, so the order of
     * the close calls alone decides which name leaves the stack.
     */
    public void closeTagNamed(String name) {
        forgetNames(name);
        writer.writeEndElement();
    }

    public void closeValueTag() {
        forgetNames(null);
        writer.writeFullEndElement();
    }

    public void closeValueTagNamed(String name) {
        forgetNames(name);
        writer.writeFullEndElement();
    }

    public void writeRaw(String value) {
        writer.writeRaw(value);
    }

    public void writeAttributeValue(String attributeName) {
        writeAttribute(attributeName, (String) null);
    }

    /**
     * Writes a whole child element: a start tag named attributeName, the cleaned value as text,
     * then a close, leaving the name stack as it was.
     */
    public void writeAttribute(String attributeName, String value) {
        writeText(attributeName);
        writeEncodedText(value);
        closeTag();
    }

    /**
     * Name and value go straight to the writer without cleanXmlText.
     */
    public void writeRawAttribute(String name, String value) {
        writer.writeElementString(name, value);
    }

    public void writeFullAttribute(String namespaceUri, String localName, String prefix, String value) {
        writeQualifiedAttribute(namespaceUri, localName, prefix);
        writeEncodedText(value);
        closeTag();
    }

    /**
     * Writes only when the values differ, because the hasChanged flag is fixed to false.
     */
    public void writeOptionalAttribute(String attributeName, String currentValue, String originalValue) {
        writeChangedAttribute(attributeName, currentValue, originalValue, false);
    }

    public void writeEncodedQualified(String namespaceUri, String localName, String prefix, String value) {
        writer.writeAttributeStringNs(namespaceUri, localName, prefix, cleanXmlText(value));
    }

    /**
     * Every double quote becomes &quot; before the raw write, so a quote inside the value cannot
     * end the attribute early.
     */
    public void writeQuotedAttribute(String name, String value) {
        writer.writeStartAttribute(name);
        writer.writeRaw(cleanXmlText(value).replace("\"", "&quot;"));
        writer.writeEndAttribute();
    }

    public void writeChangedAttribute(String attributeName, String currentValue, String originalValue, boolean hasChanged) {
        // currentValue must not be null, since equals is called on it, and a true hasChanged
        // forces the write even when the values match.
        if (!currentValue.equals(originalValue) || hasChanged) {
            writeEncodedAttribute(attributeName, currentValue);
        }
    }

    public void writeAttributeIfNotEmpty(String name, String value) {
        if (ConversionUtils2.isNotEmpty(value)) {
            writeAttribute(name, value);
        }
    }

    public void writeAttributeIfGreater(String name, DateTime2 value) {
        // A value whose year is 1 or less writes nothing; other dates are converted to universal
        // time before formatting.
        if (value.getYear() > 1) {
            writeAttribute(name, ValueFormatter.formatDateTime(value.toUniversalTime()));
        }
    }

    public void writeIntAttribute(String name, int value) {
        writeAttribute(name, ValueFormatter.intToString(value));
    }

    public void writeEncodedText(String content) {
        writer.writeString(cleanXmlText(content));
    }

    public void writeEncodedAttribute(String name, String value) {
        writer.writeAttributeString(name, cleanXmlText(value));
    }

    public void writeStreamContent(Stream stream) {
        // A MemoryStream2 is read straight from its backing array up to the stream length, while
        // any other stream is first copied into a byte array.
        MemoryStream2 memoryStream = TypeHelper.tryCast(stream, MemoryStream2.class);
        if (memoryStream != null) {
            writeBase64Lines(memoryStream.getBuffer(), 0, (int) stream.getLength());
        } else {
            writeBase64Lines(ConversionUtils2.toByteArray(stream), 0, (int) stream.getLength());
        }
    }

    public void writeBase64Lines(byte[] buffer, int offset, int count) {
        // Lines are at most 76 characters, each followed by CRLF whitespace; 100 bytes give 136
        // base64 characters, written as a 76-character line and then a 60-character line.
        LineSplitter lineSplitter = new LineSplitter(buffer, offset, count);
        while (!lineSplitter.hasNoMoreLines()) {
            writeEncodedText(lineSplitter.nextLine());
            writer.writeWhitespace("\r\n");
        }
    }

    public String filterInvalidChars(String input, boolean unused) {
        if (!hasInvalidChars(input)) {
            return input;
        }
        buffer.setLength(0);
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (isValidXmlChar(c)) {
                buffer.append(c);
            } else if (unused) {
                buffer.appendText("");
            }
        }
        return buffer.toString();
    }

    public String cleanXmlText(String input) {
        return filterInvalidChars(input, false);
    }

    private static boolean hasInvalidChars(String text) {
        // Empty input counts as clean, so filterInvalidChars returns it unchanged.
        if (!ConversionUtils2.isNotEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isValidXmlChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Surrogate code units fall outside every accepted range, so characters stored as surrogate
     * pairs are removed during cleaning, as are control characters below space other than these
     * three.
     */
    private static boolean isValidXmlChar(char c) {
        return c == '\t' || c == '\n' || c == '\r'
                || (c >= ' ' && c <= '\uD7FF')
                || (c >= '\uE000' && c <= '\uFFFD');
    }

    /**
     * Returns null when every key is already a valid XML name; otherwise it maps only each invalid
     * key to a new name. A colliding name gets a suffix: with keys "1a" and "_a", "1a" becomes
     * "_a", which exists, so "_a_1" is used. The candidates tried are the base name and then _1
     * through _998, and if all are taken the key gets no entry.
     */
    public static IGenericDictionary<String, String> sanitizeKeys(IGenericDictionary<String, String> original) {
        IGenericDictionary<String, String> sanitized = null;
        // One builder serves every key because appendSanitizedName clears it before each use.
        ManagedStringBuilder sb = new ManagedStringBuilder(1024);

        for (String key : original.getKeys()) {
            String newKey = key;
            if (!isValidXmlName(key)) {
                if (sanitized == null) {
                    sanitized = DictionaryFactory.createStringDictionary();
                }
                appendSanitizedName(key, sb);
                String sanitizedKey = sb.toString();
                newKey = sanitizedKey;
                int counter = 1;
                while (counter < 1000) {
                    if (!original.containsKey(newKey) && !sanitized.containsKey(newKey)) {
                        sanitized.addItem(key, newKey);
                        break;
                    }
                    newKey = StringUtil.format("{0}_{1}", new Object[]{sanitizedKey, Integer.valueOf(counter)});
                    counter++;
                }
            }
        }
        return sanitized;
    }

    private static boolean isValidXmlName(String name) {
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

    /**
     * Keeps the length of name and replaces each disallowed character with '_' by the start and
     * later-position rules, so "9 x" becomes "__x".
     */
    private static void appendSanitizedName(String name, ManagedStringBuilder sb) {
        sb.setLength(0);
        if (name.length() == 0) {
            return;
        }
        char firstChar = isNameStartChar(name.charAt(0)) ? name.charAt(0) : '_';
        sb.append(firstChar);
        for (int i = 1; i < name.length(); i++) {
            char c = isNameChar(name.charAt(i)) ? name.charAt(i) : '_';
            sb.append(c);
        }
    }

    /**
     * Digits, hyphen, period and colon are excluded here, so digits may appear only after the
     * first character of a name.
     */
    private static boolean isNameStartChar(char c) {
        return (c >= 'A' && c <= 'Z') ||
                c == '_' ||
                (c >= 'a' && c <= 'z') ||
                (c >= '\u00C0' && c <= '\u00D6') ||
                (c >= '\u00D8' && c <= '\u00F6') ||
                (c >= '\u00F8' && c <= '\u02FF') ||
                (c >= '\u0370' && c <= '\u037D') ||
                (c >= '\u037F' && c <= '\u1FFF') ||
                (c >= '\u200C' && c <= '\u200D') ||
                (c >= '\u2070' && c <= '\u218F') ||
                (c >= '\u2C00' && c <= '\u2FEF') ||
                (c >= '\u3001' && c <= '\uD7FF') ||
                (c >= '\uF900' && c <= '\uFDCF') ||
                (c >= '\uFDF0' && c <= '\uFFFD');
    }

    /**
     * Adds hyphen, period, digits, middle dot and the listed combining ranges for positions after
     * the first.
     */
    private static boolean isNameChar(char c) {
        return isNameStartChar(c) ||
                c == '-' ||
                c == '.' ||
                (c >= '0' && c <= '9') ||
                c == '\u00B7' ||
                (c >= '\u0300' && c <= '\u036F') ||
                (c >= '\u203F' && c <= '\u2040');
    }


    /**
     * The live stack is returned, so callers that push or pop change what later close calls
     * remove.
     */
    public ObjectStack<String> getWrittenNames() {
        return writtenNames;
    }

    private void rememberName(String name) {
        writtenNames.push(name);
    }

    private void forgetNames(String name) {
        writtenNames.pop();
    }
}
