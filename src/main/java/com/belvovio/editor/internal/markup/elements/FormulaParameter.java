/*
 * Holds a formula parameter with tm and fmla attributes and at most one val child, held as a
 * ChoiceValue. Absent attributes keep the defaults "indefinite" and the empty string, and
 * writeElement omits either attribute while it equals that default, then writes the val child as
 * "p:val" if present. Callers building a new instance set attributes through the setters and add
 * the child once through createVal.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class FormulaParameter extends TextElementBase {
    private String tm;
    private String fmla;
    private ChoiceValue value;

    public FormulaParameter(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        FormulaParameter.this.tm = value;
                        return true;

                    case 1:
                        FormulaParameter.this.fmla = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // The child name val is looked up in the same NameIndex as the attributes, at
                // index 2; a second val child replaces the first while parsing.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        value = new ChoiceValue(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public FormulaParameter() {
        initDefaults();
    }

    private void initDefaults() {
        tm = "indefinite";
        fmla = "";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Example: tm "indefinite" writes nothing, while tm "5s" writes tm="5s". A null tm set
        // through setTm is not equal to "indefinite" and reaches the writer.
        if (!"indefinite".equals(tm)) {
            writer.writeAttributeUri("tm", tm);
        }

        if (!"".equals(fmla)) {
            writer.writeAttributeUri("fmla", fmla);
        }

        if (value != null) {
            value.writeElement("p", writer, "val");
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("tm", "fmla", "val");

    public final ChoiceValue createVal() {
        // Guards the single-child rule; after a val child has been parsed, this throws too.
        if (value != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <val> element can be added.");
        }

        value = new ChoiceValue();
        return value;
    }

    public final String getTm() {
        return tm;
    }

    public final void setTm(String value) {
        tm = value;
    }

    public final String getFmla() {
        return fmla;
    }

    public final void setFmla(String value) {
        fmla = value;
    }

    public final ChoiceValue getVal() {
        return this.value;
    }
}
