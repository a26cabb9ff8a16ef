/*
 * Writes an XML-style document through an ElementWriter obtained from ElementWriterFactory,
 * keeping its own stack of open element names next to it. Each start call forwards to the writer
 * and pushes the name, and each end call pops through popName before telling the writer to close
 * an element or end a block. Text and attribute values pass through escapeXml, which rebuilds a
 * string with only the characters isXmlChar accepts, using one reused buffer. The static
 * toValidNames helper sanitizes dictionary keys with the same XML name-character tests.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ElementWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.Iterator;

public class XmlWriter
{
    private final ElementWriter writer;
    private final ManagedStringBuilder buffer;
    private ObjectStack<String> elementStack;

    public XmlWriter(Stream stream, TextEncoding encoding, boolean indentOutput) {
        // 65000 is the UTF-7 code page; write its preamble when the encoding has none
        if (encoding.getCodePage() == 65000 && encoding.getPreamble().length == 0) {
            byte[] utf7Bom = ByteOrderMark.getUtf7Bom();
            stream.write(utf7Bom, 0, utf7Bom.length);
        }

        // The preamble write above goes straight to the stream before the element writer exists,
        // so those bytes come first in the output.
        this.writer = ElementWriterFactory.create(stream, encoding);
        this.buffer = new ManagedStringBuilder(2048);
        this.initStack();
        // Indenting is switched off on every construction; when indentOutput is set, only the
        // indent size, count and character are set to one tab.
        this.writer.setIndenting(false);
        if (indentOutput) {
            this.writer.setIndentSize(1);
            this.writer.setIndentCount(1);
            this.writer.setIndentChar('\t');
        }
    }

    /**
     * Uses TextEncoding.getDefault() as the encoding.
     */
    public XmlWriter(Stream stream, boolean indentOutput) {
        this(stream, TextEncoding.getDefault(), indentOutput);
    }

    private static boolean containsInvalidChars(String s) {
        if (!HexUtil.isNullOrEmpty(s)) {
            return false;
        } else {
            for(int i = 0; i < s.length(); ++i) {
                if (!isXmlChar(s.charAt(i))) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Accepts tab, LF, CR and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Surrogate code units
     * fall outside every range, so a character beyond the Basic Multilingual Plane, stored as a
     * surrogate pair, is rejected unit by unit.
     */
    private static boolean isXmlChar(char c) {
        return c == '\t' || c == '\n' || c == '\r' || c >= ' ' && c <= '\ud7ff' || c >= '\ue000' && c <= '\ufffd';
    }

    /**
     * Maps every key that is not a valid XML name to a sanitized, unique name.
     * Returns null when all keys are valid.
     */
    public static IGenericDictionary<String, String> toValidNames(IGenericDictionary<String, String> invalidNameToNameMap) {
        // Stays null until the first invalid key, so the result map is only created when at least
        // one key needs renaming.
        IGenericDictionary<String, String> validToValidNameMap = null;
        ManagedStringBuilder buffer = new ManagedStringBuilder(1024);
        Iterator iterator = invalidNameToNameMap.getKeys().iterator();

        try {
            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                String name = (String)iterator.next();
                if (!isValidXmlName(name)) {
                    if (validToValidNameMap == null) {
                        validToValidNameMap = DictionaryFactory.create();
                    }

                    // Worked example: key "1a b" becomes "_a_b", since '1' is not a start
                    // character and the space is not a name character.
                    appendSanitizedName(name, buffer);
                    String validName = buffer.toString();
                    String uniqueName = validName;

                    // The first pass checks the bare sanitized name; later passes try "_a_b_1",
                    // "_a_b_2" and so on up to suffix 998. If every candidate is already a key of
                    // either map, the key gets no entry.
                    for(int counter = 1; counter < 1000; ++counter) {
                        if (!invalidNameToNameMap.containsKey(uniqueName) && !validToValidNameMap.containsKey(uniqueName)) {
                            validToValidNameMap.addItem(name, uniqueName);
                            break;
                        }

                        uniqueName = StringUtil.format("{0}_{1}", new Object[]{validName, counter});
                    }
                }
            }
        } finally {
            // Runs even when the loop throws, disposing the iterator only if it implements
            // Disposable.
            if (TypeHelper.type(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        return validToValidNameMap;
    }

    private static boolean isValidXmlName(String s) {
        if (s.length() == 0) {
            return false;
        } else if (!isNameStartChar(s.charAt(0))) {
            return false;
        } else {
            for(int i = 1; i < s.length(); ++i) {
                if (!isNameChar(s.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    private static void appendSanitizedName(String name, ManagedStringBuilder buffer) {
        // The builder is shared across every key, so it is cleared first; an empty name leaves it
        // empty.
        buffer.setLength(0);
        if (name.length() == 0) {
            // do nothing
        } else {
            buffer.append(isNameStartChar(name.charAt(0)) ? name.charAt(0) : '_');

            for(int i = 1; i < name.length(); ++i) {
                buffer.append(isNameChar(name.charAt(i)) ? name.charAt(i) : '_');
            }

        }
    }

    private static boolean isNameStartChar(char c) {
        // Covers letters, underscore and the listed Unicode blocks; digits, '-' and '.' are
        // accepted only after the first character, through isNameChar.
        return c >= 'A' && c <= 'Z' || c == '_' || c >= 'a' && c <= 'z' || c >= 192 && c <= 214 || c >= 216 && c <= 246 || c >= 248 && c <= 767 || c >= 880 && c <= 893 || c >= 895 && c <= 8191 || c >= 8204 && c <= 8205 || c >= 8304 && c <= 8591 || c >= 11264 && c <= 12271 || c >= '\u3001' && c <= '\ud7ff' || c >= '\uf900' && c <= '\ufdcf' || c >= '\ufdf0' && c <= '\ufffd';
    }

    private static boolean isNameChar(char c) {
        return isNameStartChar(c) || c == '-' || c == '.' || c >= '0' && c <= '9' || c == 183 || c >= 768 && c <= 879 || c >= 8255 && c <= 8256;
    }

    private static boolean isParagraphNode(String nodeName) {
        return "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName) || "".equals(nodeName);
    }

    private static boolean isListNode(String nodeName) {
        return "".equals(nodeName) || "".equals(nodeName);
    }

    public ElementWriter getWriter() {
        return this.writer;
    }

    /**
     * The inline flag is set on the shared writer and is not reset here, so it stays on for later
     * writes unless the writer itself resets it.
     */
    public void writeInlineStartElement(String name) {
        this.writer.setInline(true);
        this.writeStartElement(name);
    }

    /**
     * Closes the current element, then the document, then ends it, in that order; the name stack
     * is left as it is.
     */
    public void flush() {
        this.writer.closeElement();
        this.writer.closeDocument();
        this.writer.endDocument();
    }

    public void writeStartElement(String name) {
        this.writer.startElement(name);
        this.pushName(name);
    }

    public void writeElementIfValue(String name, String value) {
        if (HexUtil.isNullOrEmpty(value)) {
            this.writeElement(name, value);
        }

    }

    public void writeCollectionElement(String name, DateTime2 value) {
        // Nothing is written unless getCount() exceeds one; the value is converted to universal
        // time before ISO formatting.
        if (value.getCount() > 1) {
            this.writeElement(name, ValueConverter.formatIsoDateTimeUtc(value.toUniversalTime()));
        }

    }

    public void writeElement(String name, int value) {
        this.writeElement(name, ValueConverter.formatInt(value));
    }

    public void writeText(String value) {
        this.writer.writeText(this.escapeXml(value));
    }

    /**
     * Only the value is escaped; the attribute name is passed through unchanged.
     */
    public void writeAttribute(String name, String value) {
        this.writer.writeAttribute(name, this.escapeXml(value));
    }

    public void writeStream(Stream stream) {
        // A MemoryStream2 yields its bytes through toArray; any other stream is read fully. In
        // both cases the length comes from getLength() cast to int.
        MemoryStream2 m = TypeHelper.tryCast(stream, MemoryStream2.class);
        if (m != null) {
            this.writeLines(m.toArray(), 0, (int)stream.getLength());
        } else {
            this.writeLines(HexUtil.readAllBytes(stream), 0, (int)stream.getLength());
        }

    }

    public void writeLines(byte[] chunkWriter, int offset, int lengh) {
        // Each chunk from the reader is written as escaped text followed by a raw CRLF, so the
        // last chunk also ends with a line break.
        LineChunkReader reader = new LineChunkReader(chunkWriter, offset, lengh);

        while(!reader.isAtEnd()) {
            this.writeText(reader.nextChunk());
            this.writer.writeRawLine("\r\n");
        }

    }

    public String escapeXml(String s, boolean removeInvalidChars) {
        if (!containsInvalidChars(s)) {
            return s;
        } else {
            // Reuses the instance buffer, so the returned string must be taken before another
            // escapeXml call on the same writer.
            this.buffer.setLength(0);

            for(int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                if (isXmlChar(c)) {
                    this.buffer.append(c);
                } else if (removeInvalidChars) {
                    this.buffer.append("");
                }
            }

            return this.buffer.toString();
        }
    }

    public String escapeXml(String s) {
        return this.escapeXml(s, false);
    }

    private void initStack() {
        this.elementStack = new ObjectStack<>();
    }

    private void pushName(String value) {
        this.elementStack.push(value);
    }

    /**
     * Pops the last opened element name and, when a name is given, checks that
     * it matches the popped one.
     */
    private void popName(String correctName) {
        // More end calls than start calls reach this check and throw before anything is popped.
        if (this.elementStack.size() <= 0) {
            throw new InvalidOperationException2("Stack of names empty.");
        } else {
            // The name is popped before any comparison, so when a mismatch throws, that name has
            // already left the stack.
            Object object = this.elementStack.pop();
            if (HexUtil.isNullOrEmpty(correctName)) {
                String previousElementName = (String)object;
                if (isParagraphNode(previousElementName)) {
                    if (!isParagraphNode(correctName)) {
                        throw new InvalidOperationException2(StringUtil.concatenate(new String[]{"DebugOneOfParagraphMatchingNodes ", correctName}));
                    }
                } else if (isListNode(previousElementName)) {
                    if (!isListNode(correctName)) {
                        throw new InvalidOperationException2(StringUtil.concatenate(new String[]{"DebugOneOfListMatchingNodes ", correctName}));
                    }
                } else if (!StringUtil.equals(previousElementName, correctName)) {
                    throw new InvalidOperationException2(StringUtil.concatenate(new String[]{"Closing tag does not match expected ", previousElementName, " ", correctName}));
                }
            }

        }
    }

    public void writeRaw(String value) {
        this.writer.writeRaw(value);
    }

    public void writeEmptyElement(String name) {
        this.writeElement(name, null);
    }

    public void writeElement(String name, String content) {
        // Start, text and end run in sequence, so the stack gets one push and one pop and its
        // depth is the same afterwards.
        this.writeStartElement(name);
        this.writeText(content);
        this.writeEndElement();
    }

    /**
     * Passes null as the expected name, then closes the element on the writer.
     */
    public void writeEndElement() {
        this.popName(null);
        this.writer.closeElement();
    }

    public void writeEndElement(String correctName) {
        this.popName(correctName);
        this.writer.closeElement();
    }

    /**
     * Pops the same way as writeEndElement, but tells the writer to end a block instead of closing
     * an element.
     */
    public void writeEndBlock() {
        this.popName(null);
        this.writer.endBlock();
    }

    public void writeEndBlock(String correctName) {
        this.popName(correctName);
        this.writer.endBlock();
    }
}
