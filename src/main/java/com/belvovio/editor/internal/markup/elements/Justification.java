package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Justification extends TextElementBase {
    /**
     * Null when no jc child was read. The element is then written empty.
     */
    private MathValueElement3 justification;

    public Justification(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // If jc appears more than once, only the last one is kept.
                        justification = new MathValueElement3(reader);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public Justification() {
    }

    /**
     * Used only to match the jc child element. The element has no attributes of its own.
     */
    private static final NameIndex attributeNames = new NameIndex("jc");

    /**
     * Writes this element to the specified writer.
     *
     * @param prefix    the prefix of the XSD namespace.
     * @param writer    the writer to write in.
     * @param localName the local name of this element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (justification != null) {
            // Always written as m:jc, whatever prefix was passed in.
            justification.writeElement("m", writer, "jc");
        }

        writer.writeEndElement();
    }

    /**
     * Sets the justification.
     */
    public final void setJustification(MathValueElement3 value) {
        justification = value;
    }

    /**
     * Gets the justification.
     */
    public final MathValueElement3 getJustification() {
        return justification;
    }
}
