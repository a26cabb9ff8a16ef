/*
 * Reads and writes a shape fill that holds at most one fill choice out of six element names.
 * readChildren passes each child to the filter, which parses it into the type tied to its name and
 * stores the pair as a NamedObject. A later fill child replaces an earlier one. writeElement
 * switches on the stored name to cast the value back to that type and writes it under the a
 * prefix. When no fill was read, it writes an empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeFill extends TextElementBase {
    // Child elements:
    private NamedObject fill;

    private static final NameIndex attributeNames = new NameIndex(
            "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill"
    );

    /**
     * No reset runs here, so fill starts null until the filter sets it.
     */
    public ShapeFill(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        fill = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader)); //noFill
                        break;
                    case 1:
                        fill = new NamedObject("solidFill", new ColorChoiceElement(reader)); //solidFill
                        break;
                    case 2:
                        fill = new NamedObject("gradFill", new GradientFillProperties(reader)); //gradFill
                        break;
                    case 3:
                        fill = new NamedObject("blipFill", new BlipFill(reader)); //blipFill
                        break;
                    case 4:
                        fill = new NamedObject("pattFill", new PatternFill2(reader)); //pattFill
                        break;
                    case 5:
                        fill = new NamedObject("grpFill", new BareElement(reader)); //grpFill
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeFill() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (fill != null) {
            // Example: a gradFill child gives index 2 and is kept as a GradientFillProperties
            // named gradFill; index 2 here casts it back and writes a:gradFill. The name-to-type
            // pairing in the filter and in this switch must match.
            switch (attributeNames.indexOf(fill.getName())) {
                case 0:
                    ((DrawingMlNamespaceWriter) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
                case 1:
                    ((ColorChoiceElement) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
                case 2:
                    ((GradientFillProperties) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
                case 3:
                    ((BlipFill) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
                case 4:
                    ((PatternFill2) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
                case 5:
                    ((BareElement) fill.getValue()).
                            writeElement("a", writer, fill.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }
}
