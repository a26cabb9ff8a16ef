/*
 * Reads and writes an element with two children, optional properties as "phantPr" and content as
 * "e", both written under the "m" prefix. A hand-built instance starts with empty content, so it
 * always writes an "e" child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Phantom extends TextElementBase {
    private MathRunProperties phantPr;
    private AccentElement content;

    private static final NameIndex names = new NameIndex("phantPr",
            "e");

    /**
     * Only these two local names are accepted, and a later occurrence replaces an earlier one.
     */
    public Phantom(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        Phantom.this.phantPr = new MathRunProperties(reader);
                        return true;
                    case 1:
                        Phantom.this.content = new AccentElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public Phantom() {
        // content is created here because writeElement calls it without a null check.
        content = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (phantPr != null) {
            phantPr.writeElement("m", writer, "phantPr");
        }

        // The "e" child is written after phantPr, so the properties always come first.
        content.writeElement("m", writer, "e");
        writer.writeEndElement();
    }
}
