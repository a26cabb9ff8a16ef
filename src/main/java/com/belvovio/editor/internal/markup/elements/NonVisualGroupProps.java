/*
 * Pairs two child elements, cNvPr and cNvGrpSpPr, which are read from XML by local name and
 * written back in that fixed order under the cdr prefix. The reader constructor sets only the
 * children it finds, while the no-argument constructor creates both empty ones.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Non-visual group shape properties with &lt;cNvPr&gt; and &lt;cNvGrpSpPr&gt; children
 */
public class NonVisualGroupProps extends AbstractXmlNode {
    private NonVisualDrawingProps3 nonVisualDrawingProps;
    private GroupShapeLocksElement nonVisualGroupProps;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "cNvPr",
            "cNvGrpSpPr"
    );

    public NonVisualGroupProps(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {

                // A repeated child replaces the earlier one, so the last occurrence wins.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        nonVisualDrawingProps = new NonVisualDrawingProps3(reader);
                        break;
                    case 1:
                        nonVisualGroupProps = new GroupShapeLocksElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public NonVisualGroupProps() {
        // writeElement calls both children directly, so this constructor creates both.
        nonVisualDrawingProps = new NonVisualDrawingProps3();
        nonVisualGroupProps = new GroupShapeLocksElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {

        writer.writeStartElement(prefix, name, null);

        // Uses the cdr prefix regardless of the prefix passed for the enclosing element, and cNvPr
        // always comes before cNvGrpSpPr.
        nonVisualDrawingProps.writeElement("cdr", writer, "cNvPr");
        nonVisualGroupProps.writeElement("cdr", writer, "cNvGrpSpPr");

        writer.writeEndElement();
    }

    /**
     * Get &lt;cNvPr&gt; element
     */
    @Override
    public NonVisualDrawingProps3 getWriter() {
        return nonVisualDrawingProps;
    }

    /**
     * Get &lt;cNvGrpSpPr&gt; element
     */
    @Override
    public GroupShapeLocksElement getReader() {
        return nonVisualGroupProps;
    }
}
