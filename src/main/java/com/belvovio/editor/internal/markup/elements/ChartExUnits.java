/*
 * Models a units element with an optional unit attribute and optional unitsLabel and extLst
 * children. One name table serves both reading passes: index 0 is matched among the attributes,
 * and indexes 1 and 2 among the children. The unit is kept as an int in which 0 means unset.
 * writeElement emits the unit attribute only for a non-zero value, then writes the children that
 * are present in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartExUnits extends TextElementBase
{
    private int unit;
    
    private ChartExTextElement unitsLabel;
    
    private ExtensionList5 extensionList;
    
    public ChartExUnits(XmlReader2 reader)
    {
        initFields();
        
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
                        // NumberScale.parseScale turns the attribute text into the stored int;
                        // NumberScale.scaleName turns it back on write.
                        unit = NumberScale.parseScale(value);
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
        
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                        // A repeated unitsLabel or extLst child replaces the earlier one, so only
                        // the last is kept.
                        unitsLabel = new ChartExTextElement(reader);
                        break;
                    case 2:
                        extensionList = new ExtensionList5(reader);
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public ChartExUnits()
    {
        initFields();
    }
    
    private void initFields()
    {
        // 0 is the default, and writeElement treats it as no unit.
        this.unit = 0;
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // Example: an input unit that parses to 0 is read without error but is not written back.
        if (this.unit != 0)
        {
            writer.writeAttributeUri("unit", NumberScale.scaleName(this.unit));
        }

        if (this.unitsLabel != null)
        {
            this.unitsLabel.writeElement("cx", writer, "unitsLabel");
        }

        if (this.extensionList != null)
        {
            this.extensionList.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }
    
    /**
     * Creates the label on the first call; a second call, or one after a label was read from the
     * input, throws, so at most one unitsLabel exists.
     */
    public final ChartExTextElement addUnitsLabel()
    {
        if (this.unitsLabel != null)
        {
            throw new Exception("Only one <unitsLabel> element can be added.");
        }
        
        this.unitsLabel = new ChartExTextElement();
        return this.unitsLabel;
    }
    
    /**
     * Gets the int value
     * 
     * @return The int.
     */
    public final int getUnit()
    {
        return this.unit;
    }
    
    /**
     * Sets the int value
     * 
     * @param value The int value.
     */
    public final void setUnit(int value)
    {
        // Passing 0 removes the unit attribute from the next write.
        this.unit = value;
    }
    
    /**
     * Gets the ChartExTextElement value
     * 
     * @return The ChartExTextElement.
     */
    public final ChartExTextElement getUnitsLabel()
    {
        return this.unitsLabel;
    }
    
    private static final NameIndex childNames = new NameIndex(
        "unit", 
        "unitsLabel", 
        "extLst");
}
