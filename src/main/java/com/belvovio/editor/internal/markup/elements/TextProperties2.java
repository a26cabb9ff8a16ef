/*
 * Holds a set of math run properties that come from and go to the child elements lit, nor, scr,
 * sty, brk and aln. The reading constructor sends each child, by its local name, into its field.
 * writeElement writes the non-null fields in that same fixed order, each with "m" and its element
 * name. The nor value is kept inside a NamedObject and is written only when that wrapper's name is
 * "nor".
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextProperties2 extends TextElementBase {
    private MathValue5 literal;
    private MathValueElement2 script;
    private MathValue3 style;

    public TextProperties2() {
    }

    private NamedObject normal;
    private MathAlignment breaks;
    private MathValue5 alignment;
    /**
     * Case numbers in both switches come from this order, and "nor" must stay at index 1 for the
     * write switch.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "lit",
            "nor",
            "scr",
            "sty",
            "brk",
            "aln"
    );

    public TextProperties2(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Reads the outer reader's local name; a repeated child replaces the earlier
                // value.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: // lit
                        literal = new MathValue5(reader);
                        break;

                    case 1: // nor
                        // Wrapped under the name "nor" so that the name lookup in writeElement
                        // finds index 1.
                        normal = new NamedObject("nor", new MathValue5(reader));
                        break;

                    case 2: // scr
                        script = new MathValueElement2(reader);
                        break;

                    case 3: // sty
                        style = new MathValue3(reader);
                        break;

                    case 4: // brk
                        breaks = new MathAlignment(reader);
                        break;

                    case 5: // aln
                        alignment = new MathValue5(reader);
                        break;

                    default:
                        return false;
                }
                return true;

            }
        });
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        writer.writeAttributeValue(elementName, prefix, null);

        if (this.literal != null) {
            this.literal.writeElement("m", writer, "lit");
        }
        if (this.normal != null) {
            // A wrapper with any other name, for example one passed to setNormal, matches no case
            // and is skipped without error.
            switch (attributeNames.indexOf(this.normal.getName())) {
                case 1:
                    ((MathValue5) this.normal.getValue()).writeElement("m", writer, this.normal.getName());
                    break;
            }
        }
        if (this.script != null) {
            this.script.writeElement("m", writer, "scr");
        }
        if (this.style != null) {
            this.style.writeElement("m", writer, "sty");
        }
        if (this.breaks != null) {
            this.breaks.writeElement("m", writer, "brk");
        }
        if (this.alignment != null) {
            this.alignment.writeElement("m", writer, "aln");
        }

        writer.writeEndElement();
    }

    public final void setLiteral(MathValue5 value) {
        this.literal = value;
    }

    public final void setScript(MathValueElement2 value) {
        this.script = value;
    }

    public final void setStyle(MathValue3 value) {
        this.style = value;
    }

    public final void setBreaks(MathAlignment value) {
        this.breaks = value;
    }

    public final void setAlignment(MathValue5 value) {
        this.alignment = value;
    }

    /**
     * The wrapper's name decides whether writeElement writes it; only "nor" is written.
     */
    public final void setNormal(NamedObject value) {
        normal = value;
    }
}
