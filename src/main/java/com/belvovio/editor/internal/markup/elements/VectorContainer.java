/*
 * Wraps one VariantType read from a "vector" child and writes it back as a ("vt", "vector") child
 * inside its own element. If several "vector" children appear, the last one wins.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class VectorContainer extends TextElementBase {
    private VariantType vector;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "vector"
    });

    public VectorContainer(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (VectorContainer.keywords.indexOf(reader.getLocalName())) {
                case 0: {
                    VectorContainer.this.vector = new VariantType(reader);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
    }

    public VectorContainer() {
        // An empty VariantType is supplied because writeElement writes the vector without a null
        // check.
        this.vector = new VariantType();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        this.vector.writeElement("vt", writer, "vector");
        writer.writeEndElement();
    }

    /**
     * Returns the held instance itself, so changes made through it show up in the next write.
     */
    public final VariantType getVector() {
        return this.vector;
    }
}
