/*
 * Holds a formula child and its text value, read from an XML reader and written back out. The
 * reading constructor gives readChildren a filter that dispatches on the child name through KEYS.
 * An "f" child becomes a DirectionElement, a "v" child is gathered as text, and any other child is
 * reported as unhandled by returning false. writeElement emits f before v, each under the "cx"
 * prefix, and leaves out any field that is null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a formula together with its value.
 * 
 */
public class DataFormula extends TextElementBase
{
    private DirectionElement formula;
    private String value;
    /**
     * A name's position here selects the case in the filter: 0 for "f", 1 for "v".
     */
    private static final NameIndex KEYS = new NameIndex("f", "v");
    
    /**
     * Constructs and fills the instance from the source element.
     * @param source the source element.
     */
    public DataFormula(XmlReader2 source)
    {
        this.readChildren(source, new NodeFilter2() { @Override public boolean accept(XmlReader2 current)
        {
            switch (KEYS.indexOf(source.getName()))
            {
                case 0:
                {
                    DataFormula.this.formula = new DirectionElement(source);
                    break;
                }
                case 1:
                {
                    DataFormula.this.value = source.readString();
                    // An empty v element has no separate end node to wait for, so the collection
                    // loop below runs only for elements that have content.
                    if (source.isEmptyElement())
                        break;
                    
                    // Node type 15 is an end element
                    while (source.getNodeType() != 15)
                    {
                        // Each pass moves to the next node and appends its string content, so text
                        // spread over several nodes ends up joined in one value.
                        source.read();
                        DataFormula.this.value = StringHelper.concat(DataFormula.this.value, source.readString());
                    }
                    
                    break;
                }
                default:
                    return false;
            }
            
            return true;
        }});
    }
    
    public DataFormula()
    {
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
    {
        // Opens the element that writeEndElement closes at the end, under the caller's prefix,
        // while the children always use "cx".
        writer.writeAttributeValue(prefix, elementName, null);
        if(this.formula != null)
            this.formula.writeElement("cx", writer, "f");
        if(this.value != null)
            this.writeTextElement("cx", writer, "v", this.value, false);
        writer.writeEndElement();
    }
    
    public final void setFormula(DirectionElement value)
    {
        this.formula = value;
    }
    
    /**
     * The formula.
     */
    public final DirectionElement getFormula()
    {
        return this.formula;
    }
    
    /**
     * The value.
     */
    public final String getValue()
    {
        return this.value;
    }
    
    public final void parseLong(String value)
    {
        // Stores the string unchanged as the value returned by getValue and written as the v
        // child.
        this.value = value;
    }
}
