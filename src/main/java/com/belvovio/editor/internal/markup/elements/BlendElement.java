/*
 * Reads and writes a blend effect element that holds a blend mode and an effect container. The
 * blend attribute is converted to an int by BlendMode4, and the container is read from the cont
 * child. Writing emits the blend attribute and then the container under the "a" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Blend effect with a blend mode and an effect container.
 */
public class BlendElement extends TextElementBase {
    private static final NameIndex attributeNames = new NameIndex(
        "blend",
        "cont");

    /**
     * Int code from BlendMode4.parseBlendMode. It keeps the int default of 0 when no blend
     * attribute is read, and it is always written back.
     */
    private int blend;

    private EffectDag content;

    public BlendElement(XmlReader2 reader) {
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            BlendElement.this.blend = BlendMode4.parseBlendMode(value);
                            return true;

                        }
                    }
                    // Attribute names other than blend are reported as not handled here.
                    return false;
                }
            });

        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(XmlReader2 xmlReader) {
                    switch (attributeNames.indexOf(reader.getName())) {
                        case 1: {
                            // Each cont child replaces the previous one, so only the last one is
                            // kept.
                            content = new EffectDag(reader);
                            return true;
                        }
                    }

                    return false;
                }
            });
    }

    public BlendElement() {
        // The no-argument constructor creates an empty container so that writeElement can write it
        // straight away.
        this.content = new EffectDag();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("blend", BlendMode4.formatBlendMode(blend));
        content.writeElement("a", writer, "cont");
        writer.endElement();
    }
}
