/*
 * Represents a limit construct with an optional limLowPr properties child and the e and lim
 * children. Each is parsed from its matching child element and written back in that fixed order
 * under the m prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class LimitFunction extends TextElementBase {
    private CtrlPropContainer limLowPr;
    private AccentElement e;
    private AccentElement lim;

    public LimitFunction(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // A repeated child name replaces the earlier instance; other children are not
                // accepted.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        LimitFunction.this.limLowPr = new CtrlPropContainer(reader);
                        break;

                    case 1:
                        LimitFunction.this.e = new AccentElement(reader);
                        break;

                    case 2:
                        LimitFunction.this.lim = new AccentElement(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public LimitFunction() {
        // writeElement calls e and lim without a null test, so both must exist before writing.
        // This constructor creates them, while the reader constructor sets them only when those
        // children appear in the input.
        e = new AccentElement();
        lim = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (limLowPr != null) {
            limLowPr.writeElement("m", writer, "limLowPr");
        }

        e.writeElement("m", writer, "e");
        lim.writeElement("m", writer, "lim");

        writer.writeEndElement();
    }


    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "limLowPr",
            "e",
            "lim"
    );

    public final CtrlPropContainer createLimLowPr() {
        // limLowPr is optional but single: the first call creates it, and a second call, or one
        // made after parsing it, throws.
        if (limLowPr != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <limLowPr> element can be added.");
        }

        limLowPr = new CtrlPropContainer();
        return limLowPr;
    }

    public final CtrlPropContainer getLimLowPr() {
        return this.limLowPr;
    }

    public final AccentElement getE() {
        return this.e;
    }

    public final AccentElement getLim() {
        return this.lim;
    }
}
