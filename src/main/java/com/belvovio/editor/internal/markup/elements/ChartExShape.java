/*
 * Reads and writes an element with two optional children, shape properties and an extension list,
 * each kept in its own field. The reading constructor fills a field when a child with the matching
 * local name arrives. writeElement emits whichever fields are set under the "cx" prefix, always
 * shape properties before the extension list, whatever order the input had.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Element holding optional shape properties and an extension list.
 */
public class ChartExShape extends TextElementBase {
    private ShapeProperties6 shapeProperties;
    private ExtensionList5 extensionList;

    private static final NameIndex childNames = new NameIndex("spPr", "extLst");

    public ChartExShape(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Returning true marks the child as handled, and any other local name gets false.
                // A repeated child replaces the one read earlier, because each kind has a single
                // field.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: shapeProperties = new ShapeProperties6(reader); break;
                    case 1: extensionList = new ExtensionList5(reader); break;
                    default: return false;
                }

                return true;
            }
        });
    }

    public ChartExShape() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }

        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * The shape properties can be created only once. A second call throws, and so does a call
     * after reading has already filled the field.
     */
    public final ShapeProperties6 addShapeProperties() {
        if (shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }

        shapeProperties = new ShapeProperties6();
        return shapeProperties;
    }

    public final ShapeProperties6 getShapeProperties() {
        return shapeProperties;
    }
}
