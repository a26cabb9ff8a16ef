package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents the container of the &lt;w:rPr&gt; element.
 */
public class RunPropertiesContainer2 extends TextElementBase {
    /**
     * Initializes a new instance of the {@link RunPropertiesContainer2} class.
     *
     * @param reader A reader that contains data to be read.
     */
    public RunPropertiesContainer2(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only an "rPr" child sets runProperties. A later "rPr" replaces an earlier one.
                switch (elementName.indexOf(reader.getLocalName())) {
                    case 0: {
                        RunPropertiesContainer2.this.runProperties = new RunPropertiesElement(reader);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link RunPropertiesContainer2} class.
     */
    public RunPropertiesContainer2() {
        // The no-argument constructor always creates an empty properties element, so writeElement
        // has one to write.
        runProperties = new RunPropertiesElement();
    }

    private static final NameIndex elementName = new NameIndex("rPr");

    private RunPropertiesElement runProperties;

    /**
     * Writes the contained <see cref="RunPropertiesElement"/> to the writer.
     *
     * @param prefix  The namespace prefix.
     * @param writer  The writer.
     * @param element The element name that wraps the content of the <see cref="RunPropertiesElement"/>.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // The inner element always uses the "w" prefix and the name "rPr", whatever prefix the
        // caller passed. runProperties is called directly, without a null check.
        runProperties.writeElement("w", writer, "rPr");
        writer.writeEndElement();
    }
}
