/*
 * Wraps a single fill that is either a pattern fill or a gradient fill, stored as a NamedObject so
 * the element name travels with the parsed value. Reading picks the type from the child's local
 * name. Writing switches on the stored name to cast the value back and emits it with the "ssml"
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FillElement extends TextElementBase {
    private NamedObject fill;
    private static final NameIndex FILL_NAMES = new NameIndex("patternFill", "gradientFill");

    public FillElement(XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 node) {
                // A later patternFill or gradientFill child replaces an earlier one, since both
                // cases assign the same field.
                switch (FILL_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    fill = new NamedObject("patternFill", new PatternFillElement(reader));
                    break;
                case 1:
                    fill = new NamedObject("gradientFill", new GradientFill2(reader));
                    break;
                default:
                    return false;
                }

                return true;
            }
        });
    }

    public FillElement() {
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(ns, name, null);
        // Each cast relies on the name and value type having been paired when the NamedObject was
        // built; a name matching neither case writes nothing inside the element.
        if (fill != null)
            switch (FILL_NAMES.indexOf(this.fill.getName())) {
            case 0:
                ((PatternFillElement) this.fill.getValue())
                                                           .writeElement("ssml", writer, this.fill.getName());
                break;
            case 1:
                ((GradientFill2) this.fill.getValue())
                                                      .writeElement("ssml", writer, this.fill.getName());
                break;
            }

        writer.writeEndElement();
    }
}
