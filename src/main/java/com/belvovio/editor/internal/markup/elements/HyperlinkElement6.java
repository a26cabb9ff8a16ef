/*
 * Carries one xlink:href value between the XML reader and the writer. The reading constructor
 * takes that attribute and consumes the rest of the element, and writing emits the element with
 * only that attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkElement6 extends TextElementBase
{
    private static final NameIndex hrefNames = new NameIndex("xlink:href");

    private String href;

    public HyperlinkElement6(final XmlReader2 reader)
    {
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // An href written with a prefix other than xlink never matches, because
                // resolvePrefixedName has no mapping for that namespace and returns the same
                // qualified name.
                switch (hrefNames.indexOf(name))
                {
                    case 0 :
                        href = value;
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public HyperlinkElement6()
    {

    }

    @Override
    public void writeElement(String str, OoxmlUriWriter xmlWriter, String name)
    {
        xmlWriter.writeAttributeValue(str, name, null);
        xmlWriter.writeAttributeUri("xlink:href", href);
        xmlWriter.writeEndElement();
    }
}
