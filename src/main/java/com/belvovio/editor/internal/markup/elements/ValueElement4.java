package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element carrying a simple value.
 */
public class ValueElement4 extends TextElementBase
{
    /**
     * Holds a GroupingMode value, and is 0 when val is absent.
     */
    private int value;
    
    private static final NameIndex valueName = new NameIndex("val");

    /**
     * Initializes a new instance of the ValueElement4 class.
     *
     * @param reader The reader.
     */
    public ValueElement4(XmlReader2 reader)
    {
        // The default is set first so that a val attribute overrides it.
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (valueName.indexOf(attrName))
                {
                    case 0:
                        value = GroupingMode.parseGrouping(attrValue);
                        return true;
                }

                return false;
            }
        });

        skipElement(reader);
    }

    /**
     * Initializes a new instance of the ValueElement4 class from scratch. It can be written using the
     * {@link #writeElement(String, OoxmlUriWriter, String)} method.
     */
    public ValueElement4()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // val is always written, so an element read without val gains one holding the formatted
        // value of 0.
        writer.writeAttributeUri("val", GroupingMode.formatGrouping(value));
        writer.writeEndElement();
    }
    
    /**
     * No range check is done here; the value is only formatted on write.
     */
    public final void setValue(int value)
    {
        this.value = value;
    }
    
}
