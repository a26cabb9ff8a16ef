/*
 * Holds two drawing children, cNvPr and cNvGraphicFramePr, either read from XML or created empty.
 * It writes them in that order under the cdr prefix. getFill and getLine override the base class
 * and return these two children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public class NonVisualDrawingProps2 extends ElementBase {
    private NonVisualDrawingProps3 nonVisualProps;
    private GraphicFrameLocksHolder graphicFrameProps;
    private static final NameIndex elementNames = new NameIndex("cNvPr", "cNvGraphicFramePr");

    public NonVisualDrawingProps2(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Cases 0 and 1 follow the table order, and a repeated child replaces the earlier
                // one. Any other name returns false, so this filter does not consume it.
                switch (elementNames.indexOf(reader.getName())) {
                    case 0:
                        nonVisualProps = new NonVisualDrawingProps3(reader);
                        break;
                    case 1:
                        graphicFrameProps = new GraphicFrameLocksHolder(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public NonVisualDrawingProps2() {
        // Both children are created here because writeElement calls each one with no null check.
        nonVisualProps = new NonVisualDrawingProps3();
        graphicFrameProps = new GraphicFrameLocksHolder();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
        writer.writeAttributeValue(prefix, element_sealed, null);

        nonVisualProps.writeElement("cdr", writer, "cNvPr");
        graphicFrameProps.writeElement("cdr", writer, "cNvGraphicFramePr");

        writer.writeEndElement();
    }

    @Override
    public NonVisualDrawingProps3 getFill() {
        return nonVisualProps;
    }

    @Override
    public GraphicFrameLocksHolder getLine() {
        return graphicFrameProps;
    }
}
