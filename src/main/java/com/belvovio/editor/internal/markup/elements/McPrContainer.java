package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Contains the {@link MathColumns} element.
 */
public class McPrContainer extends TextElementBase {
    /**
     * Initializes a new instance of the {@link McPrContainer} class.
     */
    public McPrContainer() {
    }

    /**
     * Initializes a new instance of the {@link McPrContainer} class.
     *
     * @param reader The XmlReader2 that contains data to be read.
     */
    public McPrContainer(final XmlReader2 reader) {
        // Only an "mcPr" child is read. Because the field is assigned each time, a later "mcPr"
        // replaces an earlier one.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (mcPrName.indexOf(reader.getLocalName())) {
                    case 0: {
                        McPrContainer.this.mcPr = new MathColumns(reader);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    private static final NameIndex mcPrName = new NameIndex("mcPr");

    /**
     * Writes the element together with the contained mcPr element, if any.
     *
     * @param prefix  The namespace prefix.
     * @param writer  The writer.
     * @param element The element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // Without an mcPr child, the element is written empty.
        if (mcPr != null) {
            // The child always uses the "m" prefix and the name "mcPr", whatever prefix the caller
            // passed.
            mcPr.writeElement("m", writer, "mcPr");
        }
        writer.writeEndElement();
    }

    private MathColumns mcPr;

    /**
     * Creates the <see cref="MathColumns"/> element.
     *
     * @return The new <see cref="MathColumns"/> instance.
     */
    public final MathColumns createMcPr() {
        // Throws whether mcPr came from the reader or from an earlier call, so this method never
        // replaces an existing child.
        if (mcPr != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <mcPr> element can be added.");
        }

        mcPr = new MathColumns();
        return mcPr;
    }

    /**
     * The <see cref="MathColumns"/> element.
     */
    public final MathColumns getMcPr() {
        // Null until an mcPr child has been read or createMcPr has been called.
        return mcPr;
    }
}
