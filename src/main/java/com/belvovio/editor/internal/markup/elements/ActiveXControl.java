/*
 * Holds one element with ax:name and ax:value attributes plus at most one font or picture child.
 * The reading constructor fills these from an XmlReader2, and writeElement writes them back. The
 * child is kept in control as a NamedObject whose name, "font" or "picture", picks both the
 * wrapper type built on read and the cast used on write. A single static NameIndex serves both
 * attribute names and child names, so indexes 0 and 1 belong to attributes and 2 and 3 to
 * children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ActiveXControl
        extends TextElementBase {
    private String name;
    private String value;
    /**
     * Each matching child replaces this field, so only the last font or picture read survives.
     * When it is null, no child is written.
     */
    private NamedObject control;

    private static final NameIndex attrKeys = new NameIndex(
            "ax:name", // 0
            "ax:value", // 1
            "font", // 2
            "picture"); // 3

    public ActiveXControl(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // ax:name
                        ActiveXControl.this.name = attributeValue;
                        return true;
                    case 1: // ax:value
                        ActiveXControl.this.value = attributeValue;
                        return true;
                }

                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Only index 2 or 3 builds a child here; any other local name falls to default and
                // returns false, reporting the child as unhandled.
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    case 2: // font
                        ActiveXControl.this.control = new NamedObject("font", new ActiveXControl2(reader));
                        break;
                    case 3: // picture
                        ActiveXControl.this.control = new NamedObject("picture", new RelationshipIdElement2(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ActiveXControl() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);
        // ax:name is written unconditionally, while ax:value is written only when set, so an
        // element read without ax:value is written back without one.
        writer.writeAttributeUri("ax:name", this.name); // 0
        if (this.value != null) {
            writer.writeAttributeUri("ax:value", this.value); // 1
        }

        // write sub-elements of this element
        if (this.control != null) {
            // The stored name is looked up again in attrKeys to choose the cast; the child is
            // written with prefix ax whatever prefix this element got.
            switch (attrKeys.indexOf(this.control.getName())) {
                case 2: // font
                    ((ActiveXControl2) this.control.getValue()).writeElement("ax", writer, this.control.getName()); // 2
                    break;
                case 3: // picture
                    ((RelationshipIdElement2) this.control.getValue()).writeElement("ax", writer, this.control.getName()); // 3
                    break;
            }
        }

        // end element tag
        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }
}
