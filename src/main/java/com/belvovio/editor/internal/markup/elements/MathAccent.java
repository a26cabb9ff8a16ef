/*
 * Models an accent construct with optional character properties and a required base element.
 * Reading maps the accPr and e children by their NAMES index; writing always emits accPr first
 * when present and then e, both under the m prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathAccent extends TextElementBase {
    
    private CharacterProperties2 accPr;
    
    private AccentElement e;

    private static final NameIndex NAMES = new NameIndex(new String[]{ "accPr", "e" });

    public MathAccent(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                int elementId = NAMES.indexOf(reader.getLocalName());

                switch (elementId) {
                case 0:
                    accPr = new CharacterProperties2(reader);
                    break;
                case 1:
                    e = new AccentElement(reader);
                    break;
                default:
                    return false;
                }

                return true;
            }
        });
    }

    public MathAccent() {
        // The base element is created here because writeElement writes e without a null check.
        this.e = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.accPr != null) {
            this.accPr.writeElement("m", writer, "accPr");
        }
        // Because e is written unconditionally, an object read from input needs an e child before
        // it is written.
        this.e.writeElement("m", writer, "e");

        writer.writeEndElement();
    }

    /**
     * Passing null leaves accPr out of the output.
     */
    public final void setAccPr(CharacterProperties2 accPr) {
        this.accPr = accPr;
    }

    public final CharacterProperties2 getAccPr() {
        return this.accPr;
    }

    public final AccentElement getE() {
        return this.e;
    }
 
}
