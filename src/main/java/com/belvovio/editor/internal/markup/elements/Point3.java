/*
 * Holds one indexed point: an unsigned index taken from the idx attribute and a string value taken
 * from the v child. The reading constructor parses the attribute first. It then gives readChildren
 * a filter that gathers the v text and returns false for any other child. writeElement always
 * writes idx and the c:v child, whatever prefix the caller passes for the point itself.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a point with an index and a value.
 * 
 */
public class Point3 extends TextElementBase
{
    /**
     * Stays 0 when the idx attribute is absent or when the no-argument constructor is used.
     */
    private long index;
    private String value;
    /**
     * Index 0 is the idx attribute and index 1 is the v child; each handler reacts only to its own
     * position.
     */
    private static final NameIndex KEYS = new NameIndex("idx", "v");
    
    /**
     * Constructs and fills the instance from the source &lt;pt&gt; element.
     * @param source &lt;pt&gt; element.
     */
    public Point3(XmlReader2 source)
    {
        this.readAttributes(source, new AttributeHandler() { public boolean handle(String name, String value)
        {
            switch (KEYS.indexOf(name))
            {
                case 0:
                {
                    Point3.this.index = parseUnsignedLong(value);
                    return true;
                }
                default:
                    return false;
            }
        }});
        
        readChildren(source, new NodeFilter2() { public boolean accept(XmlReader2 current)
        {
            switch (KEYS.indexOf(source.getName()))
            {
                case 1:
                {
                    Point3.this.value = source.readString();
                    // Only a non-empty v element has an end node to wait for. Each pass reads the
                    // next node and appends its string, so content spread over several nodes ends
                    // up in one value.
                    if (!source.isEmptyElement())
                    {
                        // Node type 15 is an end element
                        while (source.getNodeType() != 15)
                        {
                            source.read();
                            Point3.this.value = StringHelper.concat(Point3.this.value, source.readString());
                        }
                    }
                    
                    return true;
                }
                default:
                    return false;
            }
        }});
    }
    
    public Point3()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(prefix, elementName, null);
        
        // XmlConvert.toString renders the long in XML decimal form; for example, 42 becomes "42".
        writer.writeAttributeUri("idx", XmlConvert.toString(this.index));
        this.writeTextElement("c", writer, "v", this.value, false);
        
        writer.writeEndElement();
    }
    
    /**
     * The index of the element.
     */
    public final long getIndex()
    {
        return this.index;
    }
    
    public final void setIndex(long value)
    {
        this.index = value;
    }
    
    /**
     * The value of the element.
     */
    public final String getValue()
    {
        return this.value;
    }
    
    public final void parseLong(String value)
    {
        // Stores the string unchanged as the value returned by getValue and written as c:v.
        this.value = value;
    }
}
