/*
 * Holds a horizontal and a vertical Ratio2 scale, read from the sx and sy children and written
 * back as sx then sy under the "a" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ScaleProperties extends TextElementBase {
    private Ratio2 scaleX;
    private Ratio2 scaleY;

    /**
     * Both ratios are created here so that writeElement, which calls them without null checks,
     * works on a fresh instance.
     */
    public ScaleProperties() {
        this.scaleX = new Ratio2();
        this.scaleY = new Ratio2();
    }

    public ScaleProperties(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 node) {
                // Child names are looked up in ATTRIBUTE_NAMES, where "sx" is 0 and "sy" is 1; any
                // other child returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        scaleX = new Ratio2(reader);
                        break;
                    case 1:
                        scaleY = new Ratio2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        // The order is fixed: sx always precedes sy in the output.
        this.scaleX.writeElement("a", writer, "sx");
        this.scaleY.writeElement("a", writer, "sy");
        writer.writeEndElement();
    }

    public final Ratio2 getScaleX() {
        return this.scaleX;
    }

    public final Ratio2 getScaleY() {
        return this.scaleY;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sx", "sy");
}
