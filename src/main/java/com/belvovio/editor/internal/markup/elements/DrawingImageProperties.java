/*
 * Carries the attributes of a drawing image element: a recreate-on-edit flag plus SVG width,
 * height, view box and path data. All values except the flag are kept as raw strings. Reading maps
 * each prefixed attribute to its field and skips the element's content, and writeElement emits
 * them back in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingImageProperties extends TextElementBase
{
    private boolean recreateOnEdit;
    private String width;
    private String height;
    private String viewBox;
    private String pathData;
    
    /**
     * These names include their namespace prefixes, so an attribute matches only when the name
     * passed to the handler carries exactly the same draw: or svg: prefix.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:recreate-on-edit", "svg:width", "svg:height", "svg:viewBox", "svg:d");
    
    public DrawingImageProperties(final XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        {
                            recreateOnEdit = XmlConvert.parseBoolean(value);
                            return true;
                        }
                    
                    case 1:
                        {
                            width = value;
                            return true;
                        }
                    
                    case 2:
                        {
                            height = value;
                            return true;
                        }
                    
                    case 3:
                        {
                            viewBox = value;
                            return true;
                        }
                    
                    case 4:
                        {
                            pathData = value;
                            return true;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
            }
        });
        
        skipElement(reader);
    }
    
    /**
     * Leaves recreateOnEdit false and every string null until they are set.
     */
    public DrawingImageProperties()
    {
    
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        // The flag is written on every call as true or false, even when it was absent on input.
        writer.writeAttributeUri("draw:recreate-on-edit", this.recreateOnEdit ? "true" : "false");
        
        if (this.width != null)
        {
            writer.writeAttributeUri("svg:width", this.width);
        }
        
        if (this.height != null)
        {
            writer.writeAttributeUri("svg:height", this.height);
        }
        
        // viewBox and path data are written unconditionally, while width and height appear only
        // when they are set.
        writer.writeAttributeUri("svg:viewBox", this.viewBox);
        writer.writeAttributeUri("svg:d", this.pathData);
        writer.endElement();
    }
}
