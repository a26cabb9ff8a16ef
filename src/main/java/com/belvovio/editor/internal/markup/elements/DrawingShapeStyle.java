/*
 * Represents a named drawing style element with a name, display name, style code, color, distance
 * and rotation. Reading maps each draw: attribute to a field, converting style through
 * CompoundLineConverter and rotation through XmlConvert, then skips the element content.
 * writeElement reverses the mapping. It always emits name and style, and emits display name,
 * color, distance and rotation only when set. The getters expose the stored values.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingShapeStyle extends TextElementBase
{
    private String name;
    private String displayName;
    private int style;
    private String color;
    private String distance;
    private int rotation;
    
    /**
     * Each name's position in this table is its case number in the handler, from draw:name at 0 to
     * draw:rotation at 5.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:name", "draw:display-name", "draw:style", "draw:color", "draw:distance", "draw:rotation");
    
    public DrawingShapeStyle(final XmlReader2 reader)
    {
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
                            // The outer-class qualifier is needed because the handler's parameter
                            // is also called name and would otherwise shadow the field.
                            DrawingShapeStyle.this.name = value;
                            return true;
                        }
                    
                    case 1:
                        {
                            displayName = value;
                            return true;
                        }
                    
                    case 2:
                        {
                            // The style string is stored as the integer code returned by
                            // CompoundLineConverter, and CompoundLineConverter.format turns it
                            // back into a string on write.
                            style = CompoundLineConverter.parse(value);
                            return true;
                        }
                    
                    case 3:
                        {
                            color = value;
                            return true;
                        }
                    
                    case 4:
                        {
                            distance = value;
                            return true;
                        }
                    
                    case 5:
                        {
                            rotation = XmlConvert.parseInt(value);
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
    
    public DrawingShapeStyle()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        // Both codes start at 0. An element without draw:style therefore writes code 0 back
        // through CompoundLineConverter.format, and an element without draw:rotation writes no
        // rotation.
        this.style = 0;
        this.rotation = 0;
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("draw:name", this.name);
        
        if (this.displayName != null)
        {
            writer.writeAttributeUri("draw:display-name", this.displayName);
        }
        
        writer.writeAttributeUri("draw:style", CompoundLineConverter.format(this.style));
        
        if (this.color != null)
        {
            writer.writeAttributeUri("draw:color", this.color);
        }
        
        if (this.distance != null)
        {
            writer.writeAttributeUri("draw:distance", this.distance);
        }
        
        // A rotation of 0 is treated as absent, so an explicit draw:rotation of 0 on input does
        // not survive a round trip.
        if (this.rotation != 0)
        {
            writer.writeAttributeUri("draw:rotation", XmlConvert.formatInt(this.rotation));
        }
        
        writer.endElement();
    }
    
    public final String getName()
    {
        return this.name;
    }
    
    public final int getStyle()
    {
        return this.style;
    }
    
    public final String getColor()
    {
        return this.color;
    }
    
    public final String getDistance()
    {
        return this.distance;
    }
    
    public final int getRotation()
    {
        return this.rotation;
    }
}
