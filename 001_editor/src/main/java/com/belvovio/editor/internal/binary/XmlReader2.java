/*
 * Wraps an XmlPullReader with forward-only navigation, attribute lookup and typed reads. The
 * reader is opened either on a stream rewound to position 0 or on a string with a namespace table,
 * and is moved to content at once. All methods share its single position: moveToContent and
 * skipElement advance through nodes, while getAttribute walks the attribute cursor and then
 * returns to the owning element. Because of that return, several attribute reads can be chained
 * before navigation goes on.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.compression3.DocumentFactory2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class XmlReader2 {

    private final XmlPullReader reader;

    public XmlReader2(final Stream stream) {
        stream.setPosition(0L);
        reader = DocumentFactory2.openReader(stream);
        reader.moveToContent();
    }

    public XmlReader2(final String xml, final Hashtable2 namespaces) {
        reader = DocumentFactory2.openReaderWithOptions(xml, namespaces);
        reader.moveToContent();
    }

    public boolean moveToElement(final String element) {
        return moveToContent(element, 0);
    }

    /**
     * Returns true on node type 1, and on types 3, 13 or 14 only when option bit 1, 4 or 2 is set;
     * these bit values match NodeTypeFlags TEXT, WHITESPACE and SIGNIFICANT_WHITESPACE. Returns
     * false on a type-15 node whose local name equals name, at end of input, or at once for an
     * empty element of that name.
     */
    public boolean moveToContent(final String name, final int options) {
        // Leaves any attribute the cursor is on, so the empty check and the local name refer to
        // the element itself.
        reader.moveToElement();
        if (isEmptyElement() && StringHelper.areEqual(getCurrentValue(), name)) {
            return false;
        }
        while (reader.read()) {
            switch (reader.getNodeType()) {
                case 1:
                    return true;
                case 3:
                    if ((options & 1) != 0) return true;
                    else continue;
                case 13:
                    if ((options & 4) != 0) return true;
                    else continue;
                case 14:
                    if ((options & 2) != 0) return true;
                    else continue;
                // A type-15 node with another local name ends a nested element; it falls through
                // to default and reading continues.
                case 15:
                    if (isEndElement(name)) {
                        return false;
                    }
                    // fall through
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Records the element's local name and reads until a type-15 node with that name. Each type-1
     * node met on the way is passed to reader.skip, so nested subtrees are passed over whole. An
     * empty element returns at once because it has no end node.
     */
    public void skipElement() {
        reader.moveToElement();
        if (isEmptyElement()) {
            return;
        }
        String name = getCurrentValue();
        while (true) {
            if (isEndElement(name)) {
                break;
            }
            reader.read();
            if (reader.getNodeType() == 1) {
                reader.skip();
            }
        }
    }

    public boolean isEndElement(final String name) {
        return (reader.getNodeType() == 15) && StringHelper.areEqual(getCurrentValue(), name);
    }

    /**
     * The first attribute whose local name matches wins, and a missing attribute gives
     * defaultValue. On both paths the reader is moved back to the element, ready for the next
     * call.
     */
    public String getAttribute(final String name, final String defaultValue) {
        String value = defaultValue;
        while (reader.moveToNextAttribute()) {
            if (StringHelper.areEqual(getCurrentValue(), name)) {
                value = reader.getValue();
                break;
            }
        }
        reader.moveToElement();
        return value;
    }

    public int getIntAttribute(final String name, final int defVal) {
        // The null default separates a missing attribute from a present one, so defVal applies
        // only when the attribute is absent.
        final String str = getAttribute(name, (String) null);
        return str != null ? NumberParser.parseInt(str) : defVal;
    }

    public double getDoubleAttribute(final String name, final double defVal) {
        final String str = getAttribute(name, (String) null);
        return str != null ? NumberParser.parseDouble(str) : defVal;
    }

    public boolean getBooleanAttribute(final String name, final boolean defVal) {
        String str = getAttribute(name, (String) null);
        if (str == null) {
            return defVal;
        }
        return parseBoolean(str);
    }

    private static boolean parseBoolean(final String str) {
        // The match is exact and case-sensitive: only "1", "true" and "t" are true, while "True"
        // or "yes" are false.
        return "1".equals(str) || "true".equals(str) || "t".equals(str);
    }

    public Guid2 getTypedAttribute(final String name, final Guid2 value) {
        final String str = getAttribute(name, (String) null);
        return str != null ? new Guid2(str) : value;
    }

    public boolean moveToNext() {
        return reader.moveToElement();
    }

    /**
     * Compares getName, so only an attribute named exactly "xmlns" is passed over; a name such as
     * xmlns:p is returned. The cursor stays on the returned attribute.
     */
    public boolean moveToNonNamespaceAttribute() {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getName())) {
                return true;
            }
        }
        return false;
    }

    public String getText() {
        return reader.readString();
    }

    public int getTextAsInt() {
        return NumberParser.parseInt(getText());
    }

    public boolean getTextAsBoolean() {
        return NumberParser.parseBoolean(getText());
    }

    public String readContentString() {
        String value = reader.readElementContentAsString();
        // Consumes any following type-13 and type-3 nodes, so the reader ends on the next node of
        // another kind.
        while ((reader.getNodeType() == 13) || (reader.getNodeType() == 3)) {
            reader.read();
        }
        return value;
    }

    public String getName() {
        return reader.getName();
    }

    public String getCurrentValue() {
        return reader.getLocalName();
    }

    private boolean isEmptyElement() {
        return reader.isEmptyElement();
    }

    public String readValue() {
        return reader.getValue();
    }

    public int readValueAsInt() {
        return NumberParser.parseInt(readValue());
    }

    public double readValueAsDouble() {
        return NumberParser.parseDouble(readValue());
    }

    public boolean readValueAsBoolean() {
        return parseBoolean(readValue());
    }

    public int readValueAsUnsignedInt() {
        // The parsed value is masked to its low 32 bits and cast to int, so values above
        // 2147483647 wrap: 4294967295 gives -1.
        return (int) (NumberParser.parseUInt(reader.getValue()) & 0xFFFFFFFFL);
    }

    public String getNamespace() {
        return reader.getNamespaceURI();
    }
}
