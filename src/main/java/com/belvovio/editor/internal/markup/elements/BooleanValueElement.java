/*
 * Reads and writes an element carrying a single numeric val attribute, stored as an int; nothing
 * inside the element is kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BooleanValueElement extends TextElementBase
{
    /**
     * Defaults to 0 when val is absent and is always written back, so a missing val comes out as
     * val="0".
     */
    private int value;
    
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("val");
    
    public BooleanValueElement(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String attrValue) {
                switch (BooleanValueElement.attributeNames.indexOf(name)) {
                    case 0: {
                        // Parsed as an integer rather than through BooleanType, so val="1" stores
                        // 1 and is written back as "1".
                        BooleanValueElement.this.value = XmlConvert.parseInt(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Nothing inside the element is stored; skipElement takes care of the rest of it after the
        // attribute is read.
        this.skipElement(reader);
    }

    
    public BooleanValueElement() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("val", XmlConvert.toXmlString(this.value));
        writer.writeEndElement();
    }

}
