/*
 * Holds one name/value pair taken from the anim:name and anim:value attributes of an element, and
 * writes it back out as the same two attributes. The reading constructor fills both fields from
 * the reader and then skips the element. The no-argument constructor leaves both fields null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnimationAttribute extends TextElementBase {

    private String animName;
    private String animValue;

    public AnimationAttribute(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Case labels are positions in NAME_INDEX, so 0 is anim:name and 1 is anim:value.
                // Any other name returns false and is left to readAttributes.
                switch (NAME_INDEX.indexOf(localName)) {
                    case 0: {
                        animName = value;
                        return true;
                    }
                    case 1: {
                        animValue = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(reader);
    }

    public AnimationAttribute() {
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        // Both attributes are written on every call, with no null check on either field.
        writer.writeAttributeValue(nsId, elementName, null);
        writer.writeAttributeUri("anim:name", animName);
        writer.writeAttributeUri("anim:value", animValue);
        writer.writeEndElement();
    }

    private static final NameIndex NAME_INDEX = new NameIndex("anim:name", "anim:value");
}
