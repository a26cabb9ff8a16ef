/*
 * Reads and writes the three non-visual children of a connection shape: cNvPr, cNvCxnSpPr and
 * nvPr, all under the "p" prefix and in that fixed order. The reading constructor assigns each
 * child it finds and leaves absent ones null, while the no-argument constructor creates all three.
 * writeElement writes every child without null checks, so each field must be set before writing.
 * The three getters return the fields in that same first, second, third order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Nonvisual connection shape properties for the connection shape.
 */
public class NonVisualConnector extends ElementContainer {
    private NonVisualDrawingProps3 connectionProperties;
    private ConnectionShapeLocksElement connectorProperties;
    /**
     * Held as a PresentationPicture and written under the name nvPr.
     */
    private PresentationPicture nonVisualProperties;

    /**
     * Index order is both the switch case order and the write order: 0 is cNvPr, 1 is cNvCxnSpPr,
     * 2 is nvPr.
     */
    private static final NameIndex elementNames = new NameIndex("cNvPr", "cNvCxnSpPr", "nvPr");

    public NonVisualConnector(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        connectionProperties = new NonVisualDrawingProps3(reader);
                        break;
                    case 1:
                        connectorProperties = new ConnectionShapeLocksElement(reader);
                        break;
                    case 2:
                        nonVisualProperties = new PresentationPicture(reader);
                        break;
                    default:
                        // Any other child name returns false and is left to readChildren.
                        return false;
                }
                return true;
            }
        });
    }

    public NonVisualConnector() {
        connectionProperties = new NonVisualDrawingProps3();
        connectorProperties = new ConnectionShapeLocksElement();
        nonVisualProperties = new PresentationPicture();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        connectionProperties.writeElement("p", writer, "cNvPr");
        connectorProperties.writeElement("p", writer, "cNvCxnSpPr");
        nonVisualProperties.writeElement("p", writer, "nvPr");
        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps3 getFirstChild() {
        return connectionProperties;
    }

    @Override
    public ConnectionShapeLocksElement getSecondChild() {
        return connectorProperties;
    }

    @Override
    public PresentationPicture getThirdChild() {
        return nonVisualProperties;
    }
}
