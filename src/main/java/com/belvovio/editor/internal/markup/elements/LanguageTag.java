/*
 * Reads and writes an element with a lang and a val attribute, keeping both as strings. Both
 * constructors set lang to an empty string first, which writeElement treats as absent.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with “lang” and “val” attributes
 */
public class LanguageTag extends TextElementBase 
{

    /**
     * Value of the “lang” attribute, empty by default
     */
    private String language;

    /**
     * Value of the “val” attribute
     */
    private String value;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("lang", "val");

 
    public LanguageTag(XmlReader2 element)
    { 
        this.initDefaults();

        this.readAttributes(element, new AttributeHandler() { 
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                { 
                    case 0:
                        language = value; return true;

                    case 1:
                        // The qualified this is needed because the handler's value parameter
                        // shadows the field.
                        LanguageTag.this.value = value; return true;

                    default: return false;
                }
            }
        });

        // No children are read, so the reader is moved past the rest of the element.
        this.skipElement(element);
    }

    /**
     * Initializes new instance of LanguageTag
     */
    public LanguageTag()
    { 
        this.initDefaults();
    }

    private void initDefaults() {
        this.language = "";
    }

    /**
     * Writes element xml 
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) 
    {
        writer.writeAttributeValue(prefix, localName, null);
        // An empty lang, whether it is the default or was read from the input, is left out; val is
        // written unconditionally, including when it was never set.
        if (!"".equals(this.language))
            writer.writeAttributeUri("lang", this.language);
        writer.writeAttributeUri("val", this.value);
        writer.endElement();
        
    }

     
}
