/*
 * Holds one on/off flag that is read from an element's val attribute and written back out. The
 * reading constructor consumes the whole element, and the no-argument constructor gives a false
 * flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class BooleanElement extends TextElementBase
{
    private static final NameIndex valNames = new NameIndex("val");

    private boolean value;

    public BooleanElement(final XmlReader2 reader)
    {
        initDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (valNames.indexOf(name))
                {
                    case 0 :
                        BooleanElement.this.value = XmlConvert.toBoolean(value);
                        return true;
                }
                // Any other name returns false, so readAttributes retries it under its
                // namespace-resolved name.
                return false;
            }
        });
        // Only attributes carry data, so child content is read past and the reader ends after this
        // element's end tag.
        skipElement(reader);
    }

    public BooleanElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = false;
    }

    @Override
    public void writeElement(String str, OoxmlUriWriter xmlWriter, String name)
    {
        xmlWriter.writeAttributeValue(str, name, null);
        // False is the default, so a false flag writes no val attribute and reads back as false.
        if (value)
        {
            xmlWriter.writeAttributeUri("val", value ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    public final boolean getValue()
    {
        return value;
    }
}
