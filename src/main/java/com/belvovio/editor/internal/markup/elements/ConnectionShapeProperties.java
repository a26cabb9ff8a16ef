/*
 * Holds the two child elements of a connection shape's non-visual properties. They are filled
 * either by parsing them from an XmlReader2 or by fresh defaults from the no-arg constructor, and
 * they are written back in a fixed order inside this element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ConnectionShapeProperties extends ElementContainer {
    private NonVisualDrawingProps3 nonVisualProperties;
    private ConnectionShapeLocksElement connectorProperties;
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("cNvPr",
            "cNvCxnSpPr");

    public ConnectionShapeProperties(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Case numbers are positions in ATTRIBUTE_NAMES, so 0 is cNvPr and 1 is
                // cNvCxnSpPr. A repeated child replaces the earlier one, and any other name
                // returns false as not handled here.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        nonVisualProperties = new NonVisualDrawingProps3(reader);
                        break;

                    case 1:
                        connectorProperties = new ConnectionShapeLocksElement(reader);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });
    }

    public ConnectionShapeProperties() {
        nonVisualProperties = new NonVisualDrawingProps3();
        connectorProperties = new ConnectionShapeLocksElement();
    }

    @Override
    public NonVisualDrawingProps3 getFirstChild() {
        return nonVisualProperties;
    }

    @Override
    public ConnectionShapeLocksElement getSecondChild() {
        return connectorProperties;
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        // writeElement dereferences both fields without null checks, so both children must be
        // present. The no-arg constructor guarantees this; the parsing constructor does so only if
        // both elements were in the input.
        writer.writeAttributeValue(elementName, elementNs, null);

        nonVisualProperties.writeElement("cdr", writer, "cNvPr");
        connectorProperties.writeElement("cdr", writer, "cNvCxnSpPr");

        writer.writeEndElement();
    }
}
