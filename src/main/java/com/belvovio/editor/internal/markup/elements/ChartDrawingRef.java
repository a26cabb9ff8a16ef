/*
 * Holds the six attributes of a chart publishing reference element and moves them between XML and
 * fields. The reading constructor sets defaults, maps each attribute through the name table to a
 * field, then skips the rest of the element, so nested content is never kept. writeElement emits
 * id, divId and destinationFile on every call, and emits sourceObject, title and autoRepublish
 * only when they hold a non-default value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartDrawingRef extends TextElementBase
{
    private long numericId;
    private String divIdentifier;
    private String sourceObject;
    private String destinationFile;
    private String title;
    private boolean autoRepublish;
    
    /**
     * The order of this table fixes the case numbers in the handler below: id is 0 and
     * autoRepublish is 5. Reordering these names means renumbering every case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "divId", "sourceObject", "destinationFile", "title", "autoRepublish");
    
    public ChartDrawingRef(final XmlReader2 reader)
    {
        // Runs before readAttributes so that an absent autoRepublish stays false, while a present
        // attribute overwrites it.
        this.initDefaults();
        
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        {
                            // The id is parsed as unsigned but stored in a signed long, and it is
                            // written back with formatLong.
                            numericId = parseUnsignedLong(value);
                            return true;
                        }
                    
                    case 1:
                        {
                            divIdentifier = value;
                            return true;
                        }
                    
                    case 2:
                        {
                            sourceObject = value;
                            return true;
                        }
                    
                    case 3:
                        {
                            destinationFile = value;
                            return true;
                        }
                    
                    case 4:
                        {
                            title = value;
                            return true;
                        }
                    
                    case 5:
                        {
                            autoRepublish = XmlConvert.parseBoolean(value);
                            return true;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
            }
        });
        
        // Called after the attributes so the reader moves past this element's content; no child
        // content is stored in fields.
        skipElement(reader);
    }
    
    public ChartDrawingRef()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.autoRepublish = false;
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("id", XmlConvert.formatLong(this.numericId));
        writer.writeAttributeUri("divId", this.divIdentifier);
        
        if (this.sourceObject != null)
        {
            writer.writeAttributeUri("sourceObject", this.sourceObject);
        }
        
        writer.writeAttributeUri("destinationFile", this.destinationFile);
        
        if (this.title != null)
        {
            writer.writeAttributeUri("title", this.title);
        }
        
        // autoRepublish is written only when it is true, so inside this branch the value is always
        // 1. A false value is left out of the output, which matches the default set in
        // initDefaults.
        if (this.autoRepublish)
        {
            writer.writeAttributeUri("autoRepublish", this.autoRepublish ? "1" : "0");
        }
        
        writer.endElement();
    }
}
