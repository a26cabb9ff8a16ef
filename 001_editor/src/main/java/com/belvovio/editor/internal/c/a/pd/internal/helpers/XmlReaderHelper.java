/*
 * Wraps an XmlReader2 as a forward-only cursor that reads attributes and element text as typed
 * values. Both constructors build the reader through XmlReaderFactory and call initialize, and the
 * stream constructor first rewinds the stream to zero. moveToElement, skipElement and getAttribute
 * each advance the cursor themselves, so values of the current node should be read before calling
 * them. Numbers are parsed by ValueConverter, and boolean text goes through isTrueValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.XmlReaderFactory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public class XmlReaderHelper {
    private final XmlReader2 reader;

    public XmlReaderHelper(Stream contentStream) {
        contentStream.setPosition(0);
        reader = XmlReaderFactory.createReader(contentStream);
        reader.initialize();
    }

    public XmlReaderHelper(String docPath, IGenericDictionary<Object, Object> enconding) {
        reader = XmlReaderFactory.createReader(docPath, enconding);
        reader.initialize();
    }

    /**
     * The match is exact and case-sensitive: "1", "true" and "t" give true, while "True" or ""
     * give false.
     */
    private static boolean isTrueValue(String value) {
        return "1".equals(value) || "true".equals(value) || "t".equals(value);
    }

    public boolean moveToElement(String elementName) {
        return moveToElement(elementName, 0/*none*/);
    }

    /**
     * nodeType is a mask of XmlNodeType bits: 1 stops on text, 2 on significant whitespace and 4
     * on whitespace, so 3 stops on either of the first two. An element node stops the scan with
     * true under any mask. Reaching the named end element, or running out of nodes, gives false.
     */
    public boolean moveToElement(String elementName, int nodeType) {
        reader.read();
        if (isEof() && StringUtil.stringEquals(getLocalName(), elementName)) {
            return false;
        }
        while (reader.next()) {
            switch (reader.nodeType()) {
                case 1/*Element*/:
                    return true;
                case 3/*Text*/:
                    if ((nodeType & 1/*Text*/) != 0) {
                        return true;
                    }
                    break;
                case 13/*Whitespace*/:
                    if ((nodeType & 4/*Whitespace*/) != 0) {
                        return true;
                    }
                    break;
                case 14/*SignificantWhitespace*/:
                    if ((nodeType & 2/*SignificantWhitespace*/) != 0) {
                        return true;
                    }
                    break;
                case 15/*EndElement*/:
                    if (isEndElement(elementName)) return false;
                    break;
            }
        }
        return false;
    }

    /**
     * Steps one node, then walks forward to the end element with the same local name, passing each
     * nested start element to skipCurrent.
     */
    public void skipElement() {
        reader.read();
        if (isEof()) return;
        String elementName = getLocalName();
        while (!isEndElement(elementName)) {
            reader.next();
            if (reader.nodeType() == 1/*Element*/) {
                reader.skipCurrent();
            }
        }
    }

    public boolean isEndElement(String elementName) {
        return reader.nodeType() == 15/*EndElement*/ && StringUtil.stringEquals(getLocalName(), elementName);
    }

    /**
     * Scans forward from the current attribute, so an attribute already passed falls back to
     * defaultValue. The reader then advances with read whether or not a match was found.
     */
    public String getAttribute(String attributeName, String defaultValue) {
        String result = defaultValue;
        while (reader.moveToNextAttribute()) {
            if (StringUtil.stringEquals(getLocalName(), attributeName)) {
                result = reader.getValueText();
                break;
            }
        }
        reader.read();
        return result;
    }

    /**
     * defaultValue is used only when getAttribute returns null, which marks the attribute as
     * absent.
     */
    public int getIntAttribute(String attributeName, int defaultValue) {
        String value = getAttribute(attributeName, null);
        return value != null ? ValueConverter.parseIntInvariant(value) : defaultValue;
    }

    public double getDoubleAttribute(String attributeName, double defaultValue) {
        String value = getAttribute(attributeName, null);
        return value != null ? ValueConverter.parseDouble(value) : defaultValue;
    }

    public boolean getBoolAttribute(String attributeName, boolean defaultValue) {
        String value = getAttribute(attributeName, null);
        return value != null ? isTrueValue(value) : defaultValue;
    }

    public Guid2 getUriAttribute(String attributeName, Guid2 defaultValue) {
        String value = getAttribute(attributeName, null);
        return value != null ? new Guid2(value) : defaultValue;
    }

    public boolean moveToNextNode() {
        return reader.read();
    }

    /**
     * Skips only names exactly equal to "xmlns", and leaves the reader on the first other
     * attribute.
     */
    public boolean moveToNextNonXmlnsAttribute() {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.name())) {
                return true;
            }
        }
        return false;
    }

    public String getValue() {
        return reader.getText();
    }

    public int getIntValue() {
        return ValueConverter.parseIntInvariant(getValue());
    }

    /**
     * Returns whether ValueConverter.isNumeric accepts the text, unlike getBoolContent, which uses
     * isTrueValue.
     */
    public boolean getBoolValue() {
        return ValueConverter.isNumeric(getValue());
    }

    /**
     * After reading the string, steps past whitespace and text nodes, which leaves the reader on
     * the next node of another kind.
     */
    public String readStringSkipWhitespace() {
        String value = reader.readString();
        while (reader.nodeType() == 13/*Whitespace*/
                || reader.nodeType() == 3/*Text*/) {
            reader.next();
        }

        return value;
    }

    public String getName() {
        return reader.name();
    }

    public String getLocalName() {
        return reader.getLocalName();
    }

    private boolean isEof() {
        return reader.eof();
    }

    public String getContent() {
        return reader.getValueText();
    }

    public int getIntContent() {
        return ValueConverter.parseIntInvariant(getContent());
    }

    public double getDoubleContent() {
        return ValueConverter.parseDouble(getContent());
    }

    public boolean getBoolContent() {
        return isTrueValue(getContent());
    }

    /**
     * Both masks widen to -1L, so the int cast alone keeps the low 32 bits: "4294967295" yields -1
     * and "4294967296" yields 0.
     */
    public int getUnsignedIntContent() {
        return (int) ((long) 0xFFFFFFFF & ValueConverter.parseLong(reader.getValueText()) & 0xFFFFFFFF);
    }

    public String getNamespace() {
        return reader.getNamespaceUri();
    }
}
