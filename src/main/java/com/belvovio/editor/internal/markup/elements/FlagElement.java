/*
 * Stores a single boolean from a val attribute, defaulting to true, and writes val only when the
 * value is false.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FlagElement extends TextElementBase
{
    private boolean value;

    public FlagElement(XmlReader2 reader)
    {
        initDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String text)
            {
                switch (attrNames.indexOf(name))
                {
                    // Converted with XmlConvert.toBoolean; attributes other than val return false
                    // and are left unread.
                    case 0: value = XmlConvert.toBoolean(text); return true;
                    default: return false;
                }
            }
        });
        skipElement(reader);
    }

    public FlagElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // Both constructors start from true, so an element without val reads as true.
        value = true;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        // Writes "0" when the value is false. For example val="false" on input becomes val="0" on
        // output, while a true value writes no attribute.
        if (value != true) writer.writeAttributeUri("val", value ? "1" : "0");
        writer.endElement();
    }

    private static final NameIndex attrNames = new NameIndex("val");

}
