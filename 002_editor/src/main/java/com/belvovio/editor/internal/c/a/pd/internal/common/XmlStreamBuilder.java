package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ReadOnlyField;
import com.belvovio.editor.internal.c.a.pd.internal.xml.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.xmlio.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Builds XML output on a stream.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.AnyXmlBuilder")
public class XmlStreamBuilder {


    @ApiField
    @ReadOnlyField
    @DocReference(value = "F:Aspose.Html.Common.AnyXmlBuilder.mXmlWriter")
    private final XmlWriter xmlWriter;
    /**
     * Scratch buffer that filterInvalidXmlChars reuses on every call. Its content is only valid
     * until the next call.
     */
    @ApiField
    @ReadOnlyField
    @DocReference(value = "F:Aspose.Html.Common.AnyXmlBuilder.mXmlCharsFilter")
    private final TextBuilder2 charBuffer;
    /**
     * Names of the currently open elements, innermost on top.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.AnyXmlBuilder.mStackOfNames")
    private Stack2<String> nameStack;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.AnyXmlBuilder.XmlWriter")
    public final XmlWriter getXmlWriter() {
        // Writing through this writer directly skips the name stack and the invalid-character
        // filtering.
        return xmlWriter;
    }


    /**
     * Initializes a new instance of the XmlStreamBuilder class.
     *
     * @param stream        Stream for output.
     * @param encoding      Encoding format for streamed text.
     * @param isIndentation Do we use indentation.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.#ctor(Stream,Encoding,bool)")
    public XmlStreamBuilder(Stream stream, TextEncoding encoding, boolean isIndentation) {
        //Special case for UTF-7 which should have bom
        if (encoding.getCodePage() == 65000 && encoding.getPreamble().length == 0) {
            // Only code page 65000 with an empty preamble gets these bytes. They go to the stream
            // before the text writer is created, so they come ahead of all XML output.
            byte[] utf7Bytes = Utf7Preamble.getBytes();
            stream.write(utf7Bytes, 0, utf7Bytes.length);
        }
        xmlWriter = XmlUtil.createTextWriter(stream, encoding);
        charBuffer = new TextBuilder2(2048);
        initStackOfNames();

        xmlWriter.setIndent(false);

        // With indentation on, each nesting level adds one tab, and output starts at level 1.
        if (isIndentation) {
            xmlWriter.setIndentation(1);
            xmlWriter.setIndentLevel(1);
            xmlWriter.setIndentChar('\t');
        }
    }


    /**
     * Initializes a new instance of the XmlStreamBuilder class.
     *
     * @param stream        Stream for output.
     * @param isIndentation Do we use indentation.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.#ctor(Stream,bool)")
    public XmlStreamBuilder(Stream stream, boolean isIndentation) {
        this(stream, TextEncoding.getDefault(), isIndentation);
    }


    // used by pushElementName to ensure correct order of elements' opening and closing
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.DebugInitStackOfNames()")
    private void initStackOfNames() {
        nameStack = new Stack2<String>();
    }


    /**
     * When closing, "ol" and "ul" are interchangeable.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.DebugOneOfListMatchingNodes(string)")
    private static boolean isListElement(String s) {
        return "ol".equals(s) || "ul".equals(s);
    }


    // if open and close elements have different names we are treating them as matching
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.DebugOneOfParagraphMatchingNodes(string)")
    private static boolean isParagraphElement(String s) {
        // Any of these may close any other. For example, an open "h2" closed with "p" passes the
        // check.
        return
                "p".equals(s) ||
                        "li".equals(s) ||

                        "h1".equals(s) ||
                        "h2".equals(s) ||
                        "h3".equals(s) ||
                        "h4".equals(s) ||
                        "h5".equals(s) ||
                        "h6".equals(s);
    }


    /**
     * Throws ArgumentException2 on an empty stack, even when no name is expected. A name that
     * fails MiscUtil.HasChars skips the match check; endElement() and fullEndElement() pass null
     * for this.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.DebugPopElementName(string)")
    private void popElementName(String expectedName) {
        if (nameStack.size() > 0) {
            // The entry is popped before the check, so after a mismatch exception the stack is
            // already one shorter.
            Object opened = nameStack.pop();
            if (MiscUtil.HasChars(expectedName))
                if (isParagraphElement(((String) opened))) {
                    if (!isParagraphElement(expectedName))
                        throw new ArgumentException2(Strings.concat(new String[]{"DebugOneOfParagraphMatchingNodes ", expectedName}));
                } else if (isListElement(((String) opened))) {
                    if (!isListElement(expectedName))
                        throw new ArgumentException2(Strings.concat(new String[]{"DebugOneOfListMatchingNodes ", expectedName}));
                } else {
                    // Outside the paragraph and list groups, the names must match exactly.
                    if (!Strings.areEqual((String) opened, expectedName))
                        throw new ArgumentException2(Strings.concat(new String[]{"Closing tag does not match expected ", (String) opened, " ", expectedName}));
                }
        } else {
            throw new ArgumentException2("Stack of names empty.");
        }
    }


    /**
     * Helper for popElementName.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.DebugPushElementName(string)")
    private void pushElementName(String expectedName) {
        nameStack.push(expectedName);
    }


    /**
     * Closes document construction.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.EndDocument()")
    public final void endDocument() {
        // Closes the innermost open element, which is the root only if every other element was
        // ended. The name stack is not popped here.
        xmlWriter.endElement();
        xmlWriter.close();
        xmlWriter.flush();
    }


    /**
     * End current element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.EndElement()")
    public final void endElement() {
        // The name is checked before the writer is called, so a mismatch throws without writing a
        // closing tag.
        popElementName(null);
        xmlWriter.endElement();
    }


    /**
     * End current element.
     *
     * @param expectedName XML element to close.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.EndElement(string)")
    public final void endElement(String expectedName) {
        popElementName(expectedName);
        xmlWriter.endElement();
    }


    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.FilterInvalidXmlChars(string)")
    public final String filterInvalidXmlChars(String orighinal) {
        return filterInvalidXmlChars(orighinal, false);
    }


    /**
     * Returns filtered <paramref name="orighinal" />, replacing invalid chars if <paramref name="replace" />=true.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.FilterInvalidXmlChars(string,bool)")
    final String filterInvalidXmlChars(String orighinal, boolean replace) {
        // Null, empty or fully valid input is returned as the same instance without touching the
        // buffer.
        if (!hasInvalidChars(orighinal))
            return orighinal;

        charBuffer.setLength(0);
        for (int i = 0; i < orighinal.length(); i++) {
            char chr = orighinal.charAt(i);
            if (isValidXmlChar(chr))
                charBuffer.append(chr);
            else if (replace)
                charBuffer.append(" ");
        }
        return charBuffer.toString();
    }


    /**
     * End current element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.FullEndElement()")
    public final void fullEndElement() {
        popElementName(null);
        xmlWriter.fullEndElement();
    }


    /**
     * Always issue a closing tag.
     *
     * @param expectedName XML element to close.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.FullEndElement(string)")
    public final void fullEndElement(String expectedName) {
        popElementName(expectedName);
        xmlWriter.fullEndElement();
    }


    /**
     * Is contains invalid XML chars.
     *
     * @param val Source value.
     */
    @ApiStatic
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.HasInvalidChars(string)")
    private static boolean hasInvalidChars(String val) {
        // Null or empty counts as having no invalid chars.
        if (!MiscUtil.HasChars(val))
            return false;

        for (int i = 0; i < val.length(); i++)
            if (!isValidXmlChar(val.charAt(i)))
                return true;

        return false;
    }


    /**
     * Is valid first char in id string.
     *
     * @param first Test symbol.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.IsValidFirstCharInId(char)")
    private static boolean isValidFirstCharInId(char first) {
        // These are the XML name start ranges without ':' and without the range above U+FFFF,
        // which a single char cannot hold. Surrogate halves fall outside every range.
        return
                (first >= 'A' && first <= 'Z') ||
                        first == '_' ||
                        (first >= 'a' && first <= 'z') ||
                        (first >= '\u00c0' && first <= '\u00d6') ||
                        (first >= '\u00d8' && first <= '\u00f6') ||
                        (first >= '\u00f8' && first <= '\u02ff') ||
                        (first >= '\u0370' && first <= '\u037d') ||
                        (first >= '\u037f' && first <= '\u1fff') ||
                        (first >= '\u200c' && first <= '\u200d') ||
                        (first >= '\u2070' && first <= '\u218f') ||
                        (first >= '\u2c00' && first <= '\u2fef') ||
                        (first >= '\u3001' && first <= '\ud7ff') ||
                        (first >= '\uf900' && first <= '\ufdcf') ||
                        (first >= '\ufdf0' && first <= '\ufffd');
    }


    /**
     * Is valid ID.
     *
     * @param val Source value.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.IsValidId(string)")
    private static boolean isValidId(String val) {
        // An empty string is never a valid id.
        if (val.length() == 0)
            return false;

        if (!isValidFirstCharInId(val.charAt(0)))
            return false;

        for (int i = 1; i < val.length(); i++)
            if (!isValidSubsequentCharInId(val.charAt(i)))
            {
                return false;
            }
        return true;
    }


    /**
     * Is valid subsequent char in id.
     *
     * @param second Second symbol.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.IsValidSubsequentCharInId(char)")
    private static boolean isValidSubsequentCharInId(char second) {
        // Digits, '-', '.', U+00B7 and the two combining ranges may follow the first char but
        // cannot start an id.
        return
                isValidFirstCharInId(second) ||
                        second == '-' ||
                        second == '.' ||
                        (second >= '0' && second <= '9') ||
                        second == '\u00b7' ||
                        (second >= '\u0300' && second <= '\u036f') ||
                        (second >= '\u203f' && second <= '\u2040');
    }


    /**
     * Determines whether the specified c is valid XML.
     *
     * @param chr The character.
     * @return <c>true</c> if the specified c is valid XML; otherwise,
     * <c>false</c>.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.IsValidXmlChar(char)")
    private static boolean isValidXmlChar(char chr) {
        // Each surrogate half, D800 to DFFF, is rejected on its own. So a character above U+FFFF
        // is dropped, or becomes two spaces when replacing.
        return
                chr == 0x9 ||
                        chr == 0xa ||
                        chr == 0xd ||
                        (chr >= 0x20 && chr <= 0xd7ff) ||
                        (chr >= 0xe000 && chr <= 0xfffd);
    }


    /**
     * Begins documents creation.
     *
     * @param rootElementName Name of the root element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.StartDocument(string)")
    public final void startDocument(String rootElementName) {
        // Set before the root start tag is written.
        xmlWriter.setStandalone(true);
        startElement(rootElementName);
    }


    /**
     * Begins new element.
     *
     * @param elementName Name of the element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.StartElement(string)")
    public final void startElement(String elementName) {
        // The name is pushed only after the writer accepts the start tag, so a failing write
        // leaves the stack unchanged.
        xmlWriter.startElement(elementName);
        pushElementName(elementName);
    }


    /**
     * Names to XML ID.
     *
     * @param source Source value.
     * @param tmp    Temporary buffer for internal needs.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.TranslateToXmlId(string,StringBuilder)")
    private static void translateToXmlId(String source, TextBuilder2 tmp) {
        // Every char that is not allowed becomes '_'. For example, "1a b" gives "_a_b". An empty
        // source leaves tmp empty.
        tmp.setLength(0);

        if (source.length() == 0)
            return;

        tmp.append(isValidFirstCharInId(source.charAt(0)) ? source.charAt(0) : '_');

        for (int index = 1; index < source.length(); index++)
            tmp.append(isValidSubsequentCharInId(source.charAt(index)) ? source.charAt(index) : '_');
    }


    /**
     * Source keys to valid XML IDs.
     *
     * @param source Source keys.
     * @return Keys mapping dictionary.
     */
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.TranslateToXmlIds(IDictionary<string, string>)")
    public static Dictionary2<String, String> translateToXmlIds(Dictionary2<String, String> source) {
        // Stays null when every key is already a valid id, so callers get null rather than an
        // empty map.
        Dictionary2<String, String> mapper = null;
        TextBuilder2 charBuffer = new TextBuilder2(1024);
        Iterator iterator = source.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!isValidId(key)) {
                    if (mapper == null)
                        mapper = DictionaryFactory.createDictionary(String.class);

                    translateToXmlId(key, charBuffer);
                    String initBufValue = charBuffer.toString();
                    String curBufValue = initBufValue;

                    // Tries the translated name, then name_1 up to name_998, which is 999
                    // candidates. If all are taken, the key gets no mapping.
                    for (int index = 1; index < 1000; index++) {
                        // Checking both maps keeps a new id from colliding with an original key or
                        // with an id generated earlier. For example, with keys "a b" and "a_b", "a
                        // b" maps to "a_b_1". An empty key first tries "", finds it in source, and
                        // maps to "_1".
                        if (!source.containsKey(curBufValue) && !mapper.containsKey(curBufValue)) {
                            mapper.addItem(key, curBufValue);
                            break;
                        }
                        curBufValue = Strings.format("{0}_{1}", new Object[]{initBufValue, Integer.valueOf(index)});
                    }
                }
            }
        } finally {
            // the key iterator may hold resources that must be released
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return mapper;
    }


    /**
     * Writes an attribute with the specified prefix, local name, and value.
     *
     * @param name  Name of the attribute.
     * @param value The value of the attribute.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteAttributeString(string,string)")
    public final void writeAttributeString(String name, String value) {
        // Only the value is filtered, with invalid chars dropped. The name is passed as is.
        xmlWriter.writeAttributeString(name, filterInvalidXmlChars(value));
    }


    /**
     * Writes binary data in Base64 form from specified stream.
     *
     * @param dataStream Stream with binary data.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteBase64(Stream)")
    public final void writeBase64(Stream dataStream) {
        // The backing buffer is used from offset 0 up to getLength(), whatever the stream
        // position. Spare capacity beyond the length is ignored. The length is cast to int.
        MemoryStream2 memoryStream = TypeHelper.tryCast(dataStream, MemoryStream2.class);
        if (memoryStream != null)
            writeBase64(memoryStream.getBuffer(), 0, (int) dataStream.getLength());
        else
            writeBase64(MiscUtil.CopyStreamToByteArray(dataStream), 0, (int) dataStream.getLength());
    }


    /**
     * Writes element for Base64 data from specified source.
     *
     * @param source An array of bytes to load from.
     * @param offset The zero-based byte offset in buffer at which to begin storing
     *               the data read from this stream.
     * @param length The number of bytes to be read from source.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteBase64(byte[],int,int)")
    public final void writeBase64(byte[] source, int offset, int length) {
        Base64Splitter splitter = new Base64Splitter(source, offset, length);
        while (!splitter.isEof()) {
            // Each chunk goes through writeString and is followed by a "\r\n" line.
            writeString(splitter.getNext());
            xmlWriter.writeLine("\r\n");
        }
    }


    /**
     * Writes open element, form integer value and then closes element.
     *
     * @param elementName Name of the element.
     * @param value       Value to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteElement(string,int)")
    public final void writeElement(String elementName, int value) {
        writeElement(elementName, FormatUtils.formatInt(value));
    }


    /**
     * Writes open element, specified value and then closes element.
     *
     * @param elementName Name of the element.
     * @param value       Value to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteElement(string,string)")
    public final void writeElement(String elementName, String value) {
        // Start and end go through the name stack, so the element stays balanced.
        startElement(elementName);
        writeString(value);
        endElement();
    }


    /**
     * Writes open element and then closes it.
     *
     * @param elementName Name of empty the element.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteEmptyElement(string)")
    public final void writeEmptyElement(String elementName) {
        // A null value passes unchanged through filterInvalidXmlChars to the writer.
        writeElement(elementName, null);
    }


    /**
     * Writes element if value is not empty.
     *
     * @param elementName Name of the element.
     * @param value       Value to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteOptionalElement(string,DateTime)")
    public final void writeOptionalElement(String elementName, DateTime2 value) {
        // Tick values of 0 and 1 count as no date, and nothing is written.
        if (value.getTicks() > 1)
            writeElement(elementName, FormatUtils.formatDateTime(value.getValue()));
    }


    /**
     * Writes element if value is not empty.
     *
     * @param elementName Name of the element.
     * @param value       Value to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteOptionalElement(string,string)")
    public final void writeOptionalElement(String elementName, String value) {
        // Null or empty values write nothing.
        if (MiscUtil.HasChars(value))
            writeElement(elementName, value);
    }


    /**
     * Writes raw text which can contains nested XML elements.
     *
     * @param value Text to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteRaw(string)")
    public final void writeRaw(String value) {
        // Unlike writeString and writeAttributeString, this text is not filtered for invalid XML
        // chars.
        xmlWriter.writeRaw(value);
    }


    /**
     * Writes text content of the element.
     *
     * @param value Value to write.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.AnyXmlBuilder.WriteString(string)")
    public final void writeString(String value) {
        // Invalid chars are dropped, not replaced.
        xmlWriter.writeString(filterInvalidXmlChars(value));
    }


}
