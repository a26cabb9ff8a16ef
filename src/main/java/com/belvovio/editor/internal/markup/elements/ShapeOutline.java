/*
 * Holds a shape outline: an optional ln child and one effect child that is either effectLst or
 * effectDag. The effect is stored with its element name, so writeElement can cast it back to the
 * right type and write it under that name. Children are written under the a prefix, line first and
 * effect second.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeOutline extends TextElementBase {
    public ShapeOutline(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: // ln
                        lineProperties = new LineProperties(reader);
                        return true;
                    case 1: // effectLst
                        // Both effect kinds share one field, so if both appear only the last one
                        // read is kept.
                        effects = new NamedObject("effectLst", new EffectList(reader));
                        return true;
                    case 2: // effectDag
                        effects = new NamedObject("effectDag", new EffectDag(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeOutline() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (lineProperties != null) {
            lineProperties.writeElement("a", writer, "ln");
        }

        if (effects != null) {
            // The stored name chooses the cast. Names set in the constructor come from this same
            // table, so they give index 1 or 2. Any other name matches no case and writes no
            // effect.
            switch (attributeNames.indexOf(effects.getName())) {
                case 1: // effectLst
                    ((EffectList) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
                case 2: // effectDag
                    ((EffectDag) effects.getValue()).writeElement("a", writer, effects.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Throws when ln already exists, whether it was read or created earlier. Otherwise it creates,
     * stores and returns it.
     */
    public final LineProperties createLineProperties() {
        if (lineProperties != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ln> element can be added.");
        }

        lineProperties = new LineProperties();
        return lineProperties;
    }

    public final LineProperties getLineProperties() {
        return lineProperties;
    }

    private LineProperties lineProperties;
    private NamedObject effects;

    private static final NameIndex attributeNames = new NameIndex("ln", "effectLst", "effectDag");
}
