/*
 * Reads and writes a user index mark with three attributes: a string value, an outline level and
 * an index name. Both constructors first set the outline level to an all-ones marker that means
 * unset. The reading constructor then parses the attributes and skips the rest of the element, so
 * any content is discarded. writeElement always passes the two string attributes to the writer and
 * adds the outline level only when it differs from the marker.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class UserIndexMarkElement extends TextElementBase
{
    private String stringValue;
    private long outlineLevel;
    private String indexName;
    private static final NameIndex KEYS = new NameIndex("text:string-value", "text:outline-level", "text:index-name");
    
    public UserIndexMarkElement(XmlReader2 reader)
    {
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) {
            switch (KEYS.indexOf(name))
            {
                case 0:
                {
                    UserIndexMarkElement.this.stringValue = value;
                    return true;
                }
                case 1:
                {
                    UserIndexMarkElement.this.outlineLevel = parseUnsignedLong(value);
                    return true;
                }
                case 2:
                {
                    UserIndexMarkElement.this.indexName = value;
                    return true;
                }
                default:
                    return false;
            }
        }});
        this.skipElement(reader);
    }
    
    public UserIndexMarkElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        // Marks the outline level as unset
        this.outlineLevel = 0xffffffffL;
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);
        
        writer.writeAttributeUri("text:string-value", this.stringValue);
        // Only the low 32 bits are compared. A parsed level of 3 is written as "3", while a parsed
        // 4294967295 matches the marker and is left out, just like an absent attribute.
        if ((this.outlineLevel & 0xffffffffL) != 0xffffffffL)
            writer.writeAttributeUri("text:outline-level", XmlConvert.toString(this.outlineLevel));
        
        writer.writeAttributeUri("text:index-name", this.indexName);
        writer.writeEndElement();
    }
}
