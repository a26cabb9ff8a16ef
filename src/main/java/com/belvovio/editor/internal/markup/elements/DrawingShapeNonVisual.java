/*
 * Pairs the non-visual drawing properties (cNvPr) with the group shape locks (cNvGrpSpPr) of a
 * shape. Both are filled from child elements or created empty, and written back in that fixed
 * order under the dsp prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingShapeNonVisual extends AbstractXmlNode {

    private NonVisualDrawingProps3 nonVisualProps;
    private GroupShapeLocksElement groupProps;

    private static final NameIndex attributeNames = new NameIndex(
            "cNvPr", // 0
            "cNvGrpSpPr" // 1
    );

    public DrawingShapeNonVisual(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 x) {
                // A child named in neither slot returns false, and a repeated child replaces the
                // earlier value.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        nonVisualProps = new NonVisualDrawingProps3(reader);
                        break;

                    case 1:
                        groupProps = new GroupShapeLocksElement(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates non visual props for a drawing shape.
     */
    public DrawingShapeNonVisual() {
        this.nonVisualProps = new NonVisualDrawingProps3();
        this.groupProps = new GroupShapeLocksElement();
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        // Both fields are dereferenced here, so each must be non-null; the reading constructor
        // leaves a field null when its child is missing.
        writer.writeAttributeValue(nsPrefix, name, (String) null);
        this.nonVisualProps.writeElement("dsp", writer, "cNvPr");
        this.groupProps.writeElement("dsp", writer, "cNvGrpSpPr");
        writer.endElement();
    }

    /**
     * Exposes the cNvPr part; getReader below exposes the cNvGrpSpPr part.
     */
    @Override
    public NonVisualDrawingProps3 getWriter() {
        return this.nonVisualProps;
    }

    @Override
    public GroupShapeLocksElement getReader() {
        return this.groupProps;
    }
}
