/*
 * Wraps an XmlReader2 from ReaderFactory in a cursor-style API: finding the next child element,
 * skipping subtrees, and reading attributes, text and raw values as strings, numbers, booleans or
 * Guid2. Every method shares the one reader, so each call starts wherever the previous one left
 * it, and callers must order their calls to match the document. Node kinds are tested by number: 1
 * element, 3 text, 13 whitespace, 14 significant whitespace, 15 end element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.format.ReaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;

import java.util.Map;

public class XmlTextReader {
    private final XmlReader2 reader;

    public XmlTextReader(Stream stream) {
        // Rewinds so that an already-used stream is parsed from its start.
        stream.setPosition(0);
        this.reader = ReaderFactory.createReader(stream);
        reader.initialize();
    }

    public XmlTextReader(String uri, Map<String, String> nameTable) {
        this.reader = ReaderFactory.createReaderWithOptions(uri, nameTable);
        reader.initialize();
    }

    public boolean findElement(String prefixedName) {
        return findElement(prefixedName, 0);
    }

    /**
     * The flags bits match XmlSpace: 0x01 also stops on text, 0x02 on significant whitespace and
     * 0x04 on whitespace, so flags 3 stops on elements, text and significant whitespace. Returns
     * false at the end tag named prefixedName or when input runs out.
     */
    public boolean findElement(String prefixedName, int flags) {
        reader.readNode();
        // An empty element with this name has no children to find.
        if (isEmpty()) {
            if (StringUtil.stringEquals(getElementName(), prefixedName)) {
                return false;
            }
        }

        while (reader.moveNext()) {
            switch (reader.getNodeType()) {
                case 1: // element
                    return true;
                case 3: // text
                    if ((flags & 0x01) != 0)
                        return true;
                    break;
                case 13: // whitespace
                    if ((flags & 0x04) != 0)
                        return true;
                    break;
                case 14: // significant whitespace
                    if ((flags & 0x02) != 0)
                        return true;
                    break;
                case 15: // end element
                    if (isEndElement(prefixedName))
                        return false;
                    break;
            }
        }

        return false;
    }

    public void skipElement() {
        reader.readNode();
        if (isEmpty())
            return;

        String name = getElementName();

        // Stops at the starting element's own end tag; child elements are passed to skipNode
        // rather than walked node by node.
        while (!isEndElement(name)) {
            reader.moveNext();
            if (reader.getNodeType() == 1) {
                reader.skipNode();
            }
        }
    }

    public boolean isEndElement(String name) {
        return reader.getNodeType() == 15 && StringUtil.stringEquals(getElementName(), name);
    }

    /**
     * Keeps the value of the first attribute whose getElementName() equals name, else
     * defaultValue; readNode runs afterwards whether or not one matched.
     */
    public String getAttribute(String name, String defaultValue) {
        String result = defaultValue;
        while (reader.moveNextAttribute()) {
            if (StringUtil.stringEquals(getElementName(), name)) {
                result = reader.getValue();
                break;
            }
        }

        reader.readNode();

        return result;
    }

    public int getIntAttribute(String name, int defaultValue) {
        // The null default marks a missing attribute, so defaultValue applies only when the
        // attribute is absent.
        String value = getAttribute(name, null);
        return  value != null ? ValueFormatter.parseInteger(value) : defaultValue;
    }

    public double getDoubleAttribute(String name, double defaultValue) {
        String value = getAttribute(name, null);
        return  value != null ? ValueFormatter.parseDoubleOrZero(value) : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        String value = getAttribute(name, null);
        if (value == null) {
            return defaultValue;
        }

        return parseBoolean(value);
    }

    /**
     * Exact and case-sensitive: only 1, true and t give true, so True gives false.
     */
    private static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equals(value) || "t".equals(value);
    }

    public Guid2 getUriAttribute(String name, Guid2 defaultValue) {
        String value = getAttribute(name, null);
        return value != null ? new Guid2(value) : defaultValue;
    }

    public boolean read() {
        return reader.readNode();
    }

    public boolean hasNonNamespaceAttribute() {
        while (reader.moveNextAttribute()) {
            // Only the exact name xmlns is passed over, so xmlns:a counts as a match; the reader
            // stays on that attribute.
            if (!"xmlns".equals(reader.getName())) {
                return true;
            }
        }

        return false;
    }

    public String getText() {
        return reader.getTextValue();
    }

    public int getTextAsInt() {
        return ValueFormatter.parseInteger(getText());
    }

    /**
     * Uses ValueFormatter's rule, not the local parseBoolean used by the attribute and raw
     * getters.
     */
    public boolean getTextAsBoolean() {
        return ValueFormatter.parseBoolean(getText());
    }

    public String readText() {
        String text = reader.readContentAsString();
        // skip trailing whitespace (13) and text (3) nodes
        while (reader.getNodeType() == 13 || reader.getNodeType() == 3) {
            reader.moveNext();
        }

        return text;
    }

    public String getAttributeName() {
        return reader.getName();
    }

    public String getElementName() {
        return reader.getElementName();
    }

    private boolean isEmpty() {
        return reader.isEmptyElement();
    }

    public String getRawValue() {
        return reader.getValue();
    }

    public int getRawAsInt() {
        return ValueFormatter.parseInteger(getRawValue());
    }

    public double getRawAsDouble() {
        return ValueFormatter.parseDoubleOrZero(getRawValue());
    }

    public boolean getRawAsBoolean() {
        return parseBoolean(getRawValue());
    }

    public int getRawAsUInt() {
        // Keeps the low 32 bits of the parsed long, so 4294967295 fits and reads as -1 in Java's
        // signed int.
        return (int) (ValueFormatter.parseInt64Style(reader.getValue()) & 0xFFFFFFFFL);
    }

    public String getNamespaceUri() {
        return reader.getNamespaceUri();
    }
}
