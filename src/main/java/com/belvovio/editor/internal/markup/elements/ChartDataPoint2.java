/*
 * Holds one chart data point: an idx number read from its attribute, plus optional spPr and extLst
 * children. The reading constructor fills the fields through the attribute and child callbacks,
 * and the getters and setters change them in memory. writeElement writes the element under the
 * given prefix and name, then idx, then any present children under the cx prefix in that fixed
 * order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartDataPoint2 extends TextElementBase {
    public ChartDataPoint2(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // One name table serves both attributes and children. Only index 0 is handled as
                // an attribute, so an attribute named spPr or extLst falls to default and is
                // refused.
                switch (attributeNames.indexOf(name)) {
                    case 0: // idx
                        index = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indices 1 and 2 pick the child elements. A second spPr or extLst replaces the
                // one read before it.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1: // spPr
                        shapeProperties = new ShapeProperties6(reader);
                        return true;
                    case 2: // extLst
                        extensionList = new ExtensionList5(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ChartDataPoint2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Begins the element named by prefix and localName. writeEndElement at the end closes it,
        // so all attributes and children must be written in between.
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("idx", XmlConvert.formatUnsigned(index));

        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }

        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if spPr already exists, whether it was read from XML or made by an earlier call.
     * Otherwise it creates the element, stores it and returns it for the caller to fill.
     */
    public final ShapeProperties6 createShapeProperties() {
        if (shapeProperties != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");
        }

        shapeProperties = new ShapeProperties6();
        return shapeProperties;
    }

    public final void setExtensionList(ExtensionList5 extensionList) {
        this.extensionList = extensionList;
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long index) {
        this.index = index;
    }

    public final ShapeProperties6 getShapeProperties() {
        return shapeProperties;
    }

    public final ExtensionList5 getExtensionList() {
        return extensionList;
    }

    /**
     * Read with parseUnsignedLong and written with formatUnsigned. It stays 0 when idx is absent.
     */
    private long index; // Unsigned
    private ShapeProperties6 shapeProperties;
    private ExtensionList5 extensionList;

    private static final NameIndex attributeNames = new NameIndex("idx", "spPr", "extLst");
}
