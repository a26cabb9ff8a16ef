/*
 * Wraps at most one shape properties child. Reading stores the spPr child when present,
 * writeElement emits it under the c prefix only when set, and addShapeProperties creates it in
 * code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeGroupProperties extends TextElementBase
{
    private ShapeProperties6 shapeProperties;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("spPr");
    
    public ShapeGroupProperties(final XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        {
                            // A second spPr child replaces the first one here, whereas
                            // addShapeProperties refuses to add a second.
                            shapeProperties = new ShapeProperties6(reader);
                            return true;
                        }
                    
                    default:
                        {
                            return false;
                        }
                }
            }
        });
    }
    
    public ShapeGroupProperties()
    {
    
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        
        // With no properties set, the element is written with no children.
        if (this.shapeProperties != null)
        {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }
        
        writer.endElement();
    }
    
    /**
     * Creates and returns a new empty ShapeProperties6 for the caller to fill. It throws if one
     * already exists, whether from reading or from an earlier call, so an existing one must be
     * reached through getShapeProperties instead.
     */
    public final ShapeProperties6 addShapeProperties()
    {
        if (this.shapeProperties != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");
        }
        
        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }
    
    public final ShapeProperties6 getShapeProperties()
    {
        return this.shapeProperties;
    }
}
