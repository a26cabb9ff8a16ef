/*
 * Reads and writes a graphic frame with two attributes, macro and fPublished, and three children:
 * non-visual properties, transform and graphic. One NameIndex serves both parts, with attribute
 * names at indices 0–1 and child names at 2–4, so each switch answers only its own range. The
 * no-argument constructor creates all three children. A frame read from input keeps null for any
 * child that was absent, and writeElement dereferences all three without checks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Supporting Class - CT_GraphicFrame
 */
public class GraphicFrame extends GraphicData3 {
    private String macro;
    private boolean published;
    private NonVisualDrawingProps2 nonVisualFrameProperties;
    private Transform2D transform;
    private GraphicData2 graphic;

    /**
     * Indices 0–1 are attribute names and 2–4 are child element names; e.g. "xfrm" maps to 3 and
     * builds a Transform2D.
     */
    private static final NameIndex elementNames = new NameIndex("macro", "fPublished",
            "nvGraphicFramePr", "xfrm", "graphic");

    public GraphicFrame(XmlReader2 reader) {
        // Sets the default so that a missing fPublished attribute reads as false.
        resetPublished();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        macro = value;
                        return true;
                    case 1:
                        published = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        // An attribute named like a child, e.g. "xfrm" at 3, also lands here and
                        // is not taken.
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 2:
                        nonVisualFrameProperties = new NonVisualDrawingProps2(reader);
                        break;
                    case 3:
                        transform = new Transform2D(reader);
                        break;
                    case 4:
                        graphic = new GraphicData2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public GraphicFrame() {
        resetPublished();
        nonVisualFrameProperties = new NonVisualDrawingProps2();
        transform = new Transform2D();
        graphic = new GraphicData2();
    }

    private void resetPublished() {
        published = false;
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        if (macro != null) {
            writer.writeAttributeUri("macro", macro);
        }
        // Written only when true, so the value is always "1"; false is left out.
        if (published) {
            writer.writeAttributeUri("fPublished", published ? "1" : "0");
        }
        // The first two children use the "cdr" prefix and graphic uses "a", whatever namespaceUri
        // is.
        nonVisualFrameProperties.writeElement("cdr", writer, "nvGraphicFramePr");
        transform.writeElement("cdr", writer, "xfrm");
        graphic.writeElement("a", writer, "graphic");
        writer.writeEndElement();
    }

    @Override
    public ElementBase getNonVisualProperties() {
        return nonVisualFrameProperties;
    }

    @Override
    public Transform2D getShapeProperties() {
        return transform;
    }

    @Override
    public GraphicData2 getGraphic() {
        return graphic;
    }
}
