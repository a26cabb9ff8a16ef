/*
 * Holds three child parts, cNvPr, cNvGrpSpPr and nvPr, either read from an XmlReader2 or created
 * empty. writeElement writes them back in that fixed order under the "p" prefix. The three
 * overridden getters expose the parts to callers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class NonVisualDrawingProps extends AbstractXmlNode {
    private NonVisualDrawingProps3 drawingProps;
    private GroupShapeLocksElement groupProps;
    private PresentationPicture nvProps;
    private static final NameIndex attrNames = new NameIndex("cNvPr", "cNvGrpSpPr", "nvPr");

    public NonVisualDrawingProps(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                // Each recognized child replaces its field, so a repeated tag keeps the last one
                // read. Any tag missing from the input leaves its field null.
                switch (attrNames.indexOf(reader.getName())) {
                    case 0: {
                        drawingProps = new NonVisualDrawingProps3(reader);
                        return true;
                    }
                    case 1: {
                        groupProps = new GroupShapeLocksElement(reader);
                        return true;
                    }
                    case 2: {
                        nvProps = new PresentationPicture(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Creates all three parts up front, so a newly built object has every child ready for
     * writeElement.
     */
    public NonVisualDrawingProps() {
        drawingProps = new NonVisualDrawingProps3();
        groupProps = new GroupShapeLocksElement();
        nvProps = new PresentationPicture();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        // All three children are written on every call, in this order regardless of their order in
        // the input.
        drawingProps.writeElement("p", writer, "cNvPr");
        groupProps.writeElement("p", writer, "cNvGrpSpPr");
        nvProps.writeElement("p", writer, "nvPr");
        writer.writeEndElement();
    }

    /**
     * getWriter returns the cNvPr part, getReader returns the cNvGrpSpPr part, and getExtension
     * returns the nvPr part.
     */
    @Override
    public NonVisualDrawingProps3 getWriter() {
        return drawingProps;
    }

    @Override
    public GroupShapeLocksElement getReader() {
        return groupProps;
    }

    @Override
    public PresentationPicture getExtension() {
        return nvProps;
    }
}
