/*
 * Keeps the lang and val attributes of one element and writes them back. The reading constructor
 * takes both attributes and then consumes the element's content.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LanguageElement extends TextElementBase
{
    private static final NameIndex langValNames = new NameIndex("lang", "val");

    private String language;

    private String value;

    public LanguageElement(final XmlReader2 reader)
    {
        initDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (langValNames.indexOf(name))
                {
                    case 0 :
                        language = value;
                        return true;
                    case 1 :
                        // The outer field is named explicitly because the handler's value
                        // parameter hides it.
                        LanguageElement.this.value = value;
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public LanguageElement()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        // Only language gets a default; value stays null until a val attribute is read.
        language = "";
    }

    @Override
    public void writeElement(String tagPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(tagPrefix, name, null);
        // An empty language, which is the default when no lang attribute was read, is left out of
        // the output, while val is always written.
        if (!"".equals(language))
        {
            writer.writeAttributeUri("lang", language);
        }
        writer.writeAttributeUri("val", value);
        writer.writeEndElement();
    }
}
