/*
 * Wraps an XmlEntityReference that walks XML node by node, built either from a stream rewound to
 * its start or from a string with an AttributeMap. Each constructor calls initialize before any
 * other method uses the reader. Callers move with read, findElement or skipElement and inspect the
 * current node through getName, getValue and getLocalName. Attribute lookups scan the attribute
 * list and then call moveToElement, so each lookup leaves the reader back on the owning element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.WriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.io.streams.Stream2;

public class XmlReader2 {
    private final XmlEntityReference reader;

    public XmlReader2(Stream2 stream) {
        // Rewinds so parsing starts at the first byte, whatever position the stream was left at.
        stream.setPosition(0);
        reader = WriterFactory.createStreamWriter(stream);
        reader.initialize();
    }

    public XmlReader2(String xmlData, AttributeMap attributeMap) {
        reader = WriterFactory.createReader(xmlData, attributeMap);
        reader.initialize();
    }

    public boolean findElement(String elementName) {
        return findElementWithFlags(elementName, 0);
    }

    /**
     * Reads on from the current element and stops at the first node of value type 1. It also stops
     * at type 13, 14 or 3 when flag bit 4, 2 or 1 is set, so flags 5 also stops at types 13 and 3.
     * It returns false at the end node of elementName or when input runs out, so a true result
     * leaves the reader on the found node.
     */
    public boolean findElementWithFlags(String elementName, int flags) {
        reader.moveToElement();

        // An empty element with the searched name has no content to scan, so the search ends
        // before reading.
        if (isEmptyElement() && StringUtils.stringEquals(getName(), elementName)) {
            return false;
        }

        while (reader.read()) {
            switch (reader.getValueType()) {
                case 1:
                    return true;

                case 13:
                    if ((flags & 4) != 0) {
                        return true;
                    }
                    break;

                case 14:
                    if ((flags & 2) != 0) {
                        return true;
                    }
                    break;

                case 3:
                    if ((flags & 1) != 0) {
                        return true;
                    }
                    break;

                case 15:
                    if (isAtNamedEnd(elementName)) {
                        return false;
                    }
                    break;
            }
        }

        return false;
    }

    public void skipElement() {
        reader.moveToElement();

        // An empty element has no end node, so there is nothing to skip.
        if (isEmptyElement()) {
            return;
        }
        String name = getName();

        // Loops until the end node carrying the starting element's name. Each type 1 node met on
        // the way gets reader.finish before reading continues.
        while (!isAtNamedEnd(name)) {
            reader.read();

            if (reader.getValueType() == 1) {
                reader.finish();
            }
        }
    }

    public boolean isAtNamedEnd(String elementName) {
        return reader.getValueType() == 15 && StringUtils.stringEquals(getName(), elementName);
    }

    /**
     * Takes the value, through getNamespaceUri, of the first attribute whose name equals name, or
     * returns defaultValue, which may be null, when none matches.
     */
    public String getAttribute(String name, String defaultValue) {
        String result = defaultValue;

        while (reader.readAttributeValue()) {
            if (StringUtils.stringEquals(getName(), name)) {
                result = reader.getNamespaceUri();
                break;
            }
        }

        // Moves back from the attribute list to the element, so the next lookup or navigation
        // starts from the element.
        reader.moveToElement();

        return result;
    }

    public int getAttributeInt(String name, int defaultValue) {
        String value = getAttribute(name, null);

        return value != null ? NumberFormatUtil.parseInt(value) : defaultValue;
    }

    public double getAttributeDouble(String name, double defaultValue) {
        String value = getAttribute(name, null);

        return value != null ? NumberFormatUtil.parseDoubleOrZero(value) : defaultValue;
    }

    public boolean getAttributeBoolean(String name, boolean defaultValue) {
        String value = getAttribute(name, null);

        return value == null ? defaultValue : parseBoolean(value);
    }

    /**
     * Exact, case-sensitive match: only "1", "true" and "t" give true, so "True" or "yes" give
     * false.
     */
    private static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equals(value) || "t".equals(value);
    }

    public Guid2 getAttributeUri(String name, Guid2 defaultValue) {
        String value = getAttribute(name, null);

        return value != null ? new Guid2(value) : defaultValue;
    }

    public boolean read() {
        return reader.moveToElement();
    }

    /**
     * Skips attributes with the xmlns prefix, so namespace declarations are never reported;
     * returns false once the attributes run out.
     */
    public boolean moveToNextAttribute() {
        while (reader.readAttributeValue()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                return true;
            }
        }

        return false;
    }

    public String getText() {
        return reader.getInnerText();
    }

    public int getTextAsInt() {
        return NumberFormatUtil.parseInt(getText());
    }

    public boolean getTextAsBoolean() {
        return BooleanUtils.parse(getText());
    }

    public String readText() {
        String result = reader.readElementContent();

        // Consumes any following nodes of value type 13 or 3, so the reader rests on the next node
        // of another type.
        while (reader.getValueType() == 13 || reader.getValueType() == 3) {
            reader.read();
        }

        return result;
    }

    public String getAttributeName() {
        return reader.getPrefix();
    }

    public String getName() {
        return reader.getValue();
    }

    private boolean isEmptyElement() {
        return reader.isAttributeValue();
    }

    public String getValue() {
        return reader.getNamespaceUri();
    }

    public int getValueAsInt() {
        return NumberFormatUtil.parseInt(getValue());
    }

    public double getValueAsDouble() {
        return NumberFormatUtil.parseDoubleOrZero(getValue());
    }

    public boolean getValueAsBoolean() {
        return parseBoolean(getValue());
    }

    public int getValueAsUnsignedInt() {
        // Keeps only the low 32 bits of the parsed long: "4294967295" becomes 0xFFFFFFFF and is
        // returned as -1, and "4294967296" wraps to 0.
        return (int) (NumberFormatUtil.parseLong(reader.getNamespaceUri()) & 0x0ffffffffL);
    }

    public String getLocalName() {
        return reader.getBaseUri();
    }
}
