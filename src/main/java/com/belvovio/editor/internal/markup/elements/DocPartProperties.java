/*
 * Reads and writes three optional children: docPartGallery and docPartCategory as
 * WordValueElement, and docPartUnique as ValueElement2. The reading constructor stores each child
 * it recognises and returns false for any other. writeElement emits the present children with the
 * w prefix in a fixed order, so the output order does not depend on the input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DocPartProperties extends TextElementBase
{
    private WordValueElement gallery;
    private WordValueElement category;
    private ValueElement2 unique;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("docPartGallery", "docPartCategory", "docPartUnique");


    public DocPartProperties(XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
                {
                    String attr = reader.getLocalName();
                    // A repeated child overwrites its field, so only the last occurrence is kept.
                    // Each break leads to the shared return true below.
                    switch (ATTRIBUTE_NAMES.indexOf(attr))
                    {
                        case 0:
                            gallery = new WordValueElement(reader);
                            break;
                        case 1:
                            category = new WordValueElement(reader);
                            break;
                        case 2:
                            unique = new ValueElement2(reader);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
        });
    }

    public DocPartProperties()
    {}

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(localPrefix, localName, null);
        // The write order is always gallery, category, unique, and a null field produces no child
        // element.
        if (this.gallery != null)
            this.gallery.writeElement("w", writer, "docPartGallery");

        if (this.category != null)
            this.category.writeElement("w", writer, "docPartCategory");

        if (this.unique != null)
            this.unique.writeElement("w", writer, "docPartUnique");

        writer.writeEndElement();
    }
}
