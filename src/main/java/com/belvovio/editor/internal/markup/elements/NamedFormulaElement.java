/*
 * Holds a name and formula pair read from the name and fmla attributes of an element whose content
 * is skipped, writes both back as attributes, and exposes accessors to read or replace them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NamedFormulaElement extends TextElementBase {
    private String name;
    private String formula;

    private static final NameIndex attributeKeys = new NameIndex("name", "fmla");

    public NamedFormulaElement(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    name = value;
                    break;

                case 1:
                    formula = value;
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        // Any content of the element is skipped rather than parsed, so only the two attributes
        // survive a read and write.
        skipElement(reader);
    }

    public NamedFormulaElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        // Both attributes are written on every call, in name-then-fmla order, with no null or
        // default check.
        writer.writeAttributeUri("name", name);
        writer.writeAttributeUri("fmla", formula);
        writer.endElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getFormula() {
        return formula;
    }

    public final void setFormula(String value) {
        formula = value;
    }

}
