/*
 * Holds two optional children of a math element, alnScr and ctrlPr, read by local name and written
 * under the m prefix. There are no attributes. writeElement emits alnScr before ctrlPr whatever
 * order they were read in, and any child that was never read or set is omitted.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Math control container.
 */
public class MathControlContainer extends TextElementBase {
    private MathValueElement alignmentScreen;
    private RunElement controlProperties;

    public MathControlContainer(final XmlReader2 reader) {
        // Child elements.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Lookup is by local name, so the input's prefix is ignored; a repeated child
                // overwrites the one read earlier, and unknown children return false to
                // readChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        MathControlContainer.this.alignmentScreen = new MathValueElement(reader);
                        break;
                    }
                    case 1: {
                        MathControlContainer.this.controlProperties = new RunElement(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathControlContainer() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {
        writer.writeStartElement(prefix, name, null);

        if (alignmentScreen != null) {
            alignmentScreen.writeElement("m", writer, "alnScr");
        }

        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Unlike addControlProperties, this setter replaces any existing value without a check, and
     * null removes alnScr from the output.
     */
    public final void setAlignmentScreen(MathValueElement value) {
        this.alignmentScreen = value;
    }

    /**
     * Creates an empty ctrlPr for the caller to fill; a second call, or a call after a ctrlPr was
     * read, throws.
     */
    public final RunElement addControlProperties() {
        if (controlProperties != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <ctrlPr> element can be added.");
        }

        controlProperties = new RunElement();
        return controlProperties;
    }

    public final MathValueElement getAlignmentScreen() {
        return alignmentScreen;
    }

    public final RunElement getControlProperties() {
        return controlProperties;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("alnScr",
            "ctrlPr");
}
