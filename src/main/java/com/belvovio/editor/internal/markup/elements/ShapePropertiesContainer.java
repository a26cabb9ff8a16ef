/*
 * Wraps at most one spPr shape properties child: it is filled either by parsing an spPr child
 * element or by createShapeProperties, and writeElement emits it with the c prefix inside the
 * element named by the caller.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapePropertiesContainer extends TextElementBase {
    private static final NameIndex spPrNames = new NameIndex("spPr");

    public ShapePropertiesContainer(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {

                // A repeated spPr child would replace the earlier one, as this path does not check
                // for an existing value.
                switch (spPrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        shapeProperties = new ShapeProperties6(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapePropertiesContainer() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // With no shape properties the container writes just the start and end of its element.
        if (shapeProperties != null)
            shapeProperties.writeElement("c", writer, "spPr");
        writer.writeEndElement();
    }

    public final ShapeProperties6 createShapeProperties() {
        // The guard also trips when an spPr was already read from XML, so callers should check
        // getShapeProperties first.
        if (shapeProperties != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    public final ShapeProperties6 getShapeProperties() {
        return shapeProperties;
    }

    private ShapeProperties6 shapeProperties;
}
