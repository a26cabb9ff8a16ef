/*
 * Holds a builtInGroupCount attribute and an optional functionGroup child, either read from an
 * XmlReader2 or built empty, and writes them back. Both constructors set the default count of 16
 * first. writeElement omits the attribute when its low 32 bits equal 16, so a count read as 16 is
 * not written out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LayoutGroup extends TextElementBase {

    private long builtInGroupCount;

    private NamedElement functionGroup;

    /**
     * Index 0 is the attribute name and index 1 is the child element name; the switches below
     * depend on this order.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "builtInGroupCount",
            "functionGroup");

    public LayoutGroup(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        builtInGroupCount = parseUnsignedLong(value);
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated functionGroup child replaces the earlier one.
                        functionGroup = new NamedElement(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public LayoutGroup() {
        initDefaults();
    }

    private void initDefaults() {
        builtInGroupCount = 16L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if ((builtInGroupCount & 0xffffffffL) != 16L)
            writer.writeAttributeUri("builtInGroupCount", XmlConvert.toXmlString(builtInGroupCount));

        if (functionGroup != null) {
            // Written with the ssml prefix after the attribute and before the element is closed.
            functionGroup.writeElement("ssml", writer, "functionGroup");
        }

        writer.writeEndElement();
    }
}
