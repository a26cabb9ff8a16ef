/*
 * Holds a single text:name attribute. Reading takes that attribute and then skips the rest of the
 * element; writing emits the element with the name attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TextNameElement3 extends TextElementBase
{
    private String name;
    
    public TextNameElement3(XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (nameAttribute.indexOf(name))
                {
                    case 0:
                        // Qualified with TextNameElement3.this because the handler's name
                        // parameter hides the field.
                        TextNameElement3.this.name = value;
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
        
        // Any children or text inside the element are discarded here.
        skipElement(reader);
    }
    
    public TextNameElement3()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // Written without a null check, so the name goes to the writer even when the no-argument
        // constructor left it unset.
        writer.writeAttributeUri("text:name", this.name);

        writer.writeEndElement();
    }
    
    private static final NameIndex nameAttribute = new NameIndex("text:name");
}
