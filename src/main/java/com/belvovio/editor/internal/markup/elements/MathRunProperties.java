/*
 * Holds the optional property children of a math run: five MathValue5 flags and one RunElement,
 * each read from a matching child element and written back under the "m" prefix. The reading
 * constructor fills only the fields whose child is present. The other fields stay null, and
 * writeElement leaves them out. writeElement fixes the output order, not the order in which the
 * children appeared in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathRunProperties extends TextElementBase {
    /**
     * Null means the element was absent; each of these five fields has its own child name in
     * keywords, at indices 0 to 4.
     */
    private MathValue5 showFlag;
    private MathValue5 zeroWidth;
    private MathValue5 zeroAscent;
    private MathValue5 zeroDescent;
    private MathValue5 transparent;
    private RunElement controlProperties;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "show",
        "zeroWid",
        "zeroAsc",
        "zeroDesc",
        "transp",
        "ctrlPr"
    });

    public MathRunProperties(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                // If a child name repeats, the later occurrence replaces the earlier field value.
                switch (MathRunProperties.keywords.indexOf(reader.getLocalName())) {
                case 0: {
                    MathRunProperties.this.showFlag = new MathValue5(reader);
                    break;
                }
                case 1: {
                    MathRunProperties.this.zeroWidth = new MathValue5(reader);
                    break;
                }
                case 2: {
                    MathRunProperties.this.zeroAscent = new MathValue5(reader);
                    break;
                }
                case 3: {
                    MathRunProperties.this.zeroDescent = new MathValue5(reader);
                    break;
                }
                case 4: {
                    MathRunProperties.this.transparent = new MathValue5(reader);
                    break;
                }
                case 5: {
                    MathRunProperties.this.controlProperties = new RunElement(reader);
                    break;
                }
                default: {
                    return false;
                }
            }
            // Reached only by the six known names; unknown names already returned false.
            return true;
        }

    });
    }

    public MathRunProperties() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        // Children follow in the order show, zeroWid, zeroAsc, zeroDesc, transp, ctrlPr. For
        // example, input with transp before show still comes out with show first.
        writer.writeAttributeValue(elementName, xmlns, null);
        if (this.showFlag != null) {
            this.showFlag.writeElement("m", writer, "show");
        }
        if (this.zeroWidth != null) {
            this.zeroWidth.writeElement("m", writer, "zeroWid");
        }
        if (this.zeroAscent != null) {
            this.zeroAscent.writeElement("m", writer, "zeroAsc");
        }
        if (this.zeroDescent != null) {
            this.zeroDescent.writeElement("m", writer, "zeroDesc");
        }
        if (this.transparent != null) {
            this.transparent.writeElement("m", writer, "transp");
        }
        if (this.controlProperties != null) {
            this.controlProperties.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }
}
