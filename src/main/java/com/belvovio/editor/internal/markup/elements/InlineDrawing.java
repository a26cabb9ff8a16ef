/*
 * Reads and writes an inline drawing with four distance attributes and five child elements. The
 * distances are held as unsigned 32-bit values in longs, and writeElement needs three of the
 * children. The reading constructor fills the distances and children from the reader. The
 * no-argument constructor instead creates empty extent, docPr and graphic objects so that a
 * drawing built in code can be written. writeElement emits the distances that were set, then the
 * children in a fixed order, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class InlineDrawing extends TextElementBase {
    // Attributes:
    private long distTop;
    private long distBottom;
    private long distLeft;
    private long distRight;

    // Child elements:
    private ShapeExtent extent;
    /**
     * effectExtent and graphicFrameProps may stay null and are then left out. extent, docPr and
     * graphic are written unconditionally, so the reading constructor needs those children in the
     * input.
     */
    private RectangleElement effectExtent;
    private NonVisualDrawingProps3 docPr;
    private GraphicFrameLocksHolder graphicFrameProps;
    private GraphicData2 graphic;

    private static final NameIndex attributeNames = new NameIndex(
            "distT", "distB", "distL", "distR", "extent",
            "effectExtent", "docPr", "cNvGraphicFramePr", "graphic"
    );

    public InlineDrawing(XmlReader2 reader) {
        reset();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        distTop = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 1:
                        distBottom = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 2:
                        distLeft = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 3:
                        distRight = TextElementBase.parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        extent = new ShapeExtent(reader);
                        break;
                    case 5:
                        effectExtent = new RectangleElement(reader);
                        break;
                    case 6:
                        docPr = new NonVisualDrawingProps3(reader);
                        break;
                    case 7:
                        graphicFrameProps = new GraphicFrameLocksHolder(reader);
                        break;
                    case 8:
                        graphic = new GraphicData2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public InlineDrawing() {
        reset();

        extent = new ShapeExtent();
        docPr = new NonVisualDrawingProps3();
        graphic = new GraphicData2();
    }

    private void reset() {
        distTop = 0xFFFFFFFFL;
        distBottom = 0xFFFFFFFFL;
        distLeft = 0xFFFFFFFFL;
        distRight = 0xFFFFFFFFL;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Example: distT="0" parses to 0 and is written as distT="0". With no distT, the field
        // keeps the marker and the attribute is dropped, as is a read value of 4294967295.
        if ((distTop & 0xffffffffL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("distT", XmlConvert.toStringValue(distTop));
        if ((distBottom & 0xffffffffL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("distB", XmlConvert.toStringValue(distBottom));
        if ((distLeft & 0xffffffffL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("distL", XmlConvert.toStringValue(distLeft));
        if ((distRight & 0xffffffffL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("distR", XmlConvert.toStringValue(distRight));

        // Writes wp:extent, wp:effectExtent, wp:docPr, wp:cNvGraphicFramePr and a:graphic in this
        // order, ignoring the prefix passed in for these children.
        extent.writeElement("wp", writer, "extent");
        if (effectExtent != null)
            effectExtent.writeElement("wp", writer, "effectExtent");

        docPr.writeElement("wp", writer, "docPr");
        if (graphicFrameProps != null)
            graphicFrameProps.writeElement("wp", writer, "cNvGraphicFramePr");
        graphic.writeElement("a", writer, "graphic");

        writer.writeEndElement();
    }
}
