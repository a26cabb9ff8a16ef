/*
 * Holds two optional string attributes read from an element and writes them back with a w: prefix;
 * the element's content is skipped, so any children are dropped.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContentControlValue extends TextElementBase
{
    private String displayText;
    private String value;
    private static final NameIndex childNames = new NameIndex("w_DisplayText", "w_Value");

    public ContentControlValue(final XmlReader2 reader)
    {
        // Attribute names are matched against childNames: index 0 fills displayText, index 1 fills
        // value, and other attributes return false.
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0: {
                        displayText = value;
                        return true;
                    }
                    case 1: {
                        // Qualified with the class name because the callback parameter named value
                        // hides the field.
                        ContentControlValue.this.value = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public ContentControlValue()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // Each attribute is written only when set, so a control built with the no-argument
        // constructor writes an empty element.
        if (displayText != null)
        {
            writer.writeAttributeUri("w:displayText", displayText);
        }
        if (value != null)
        {
            writer.writeAttributeUri("w:value", value);
        }
        writer.endElement();
    }
}
