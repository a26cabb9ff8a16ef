package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Container of a <docPart> element.
 */
public class DocPartContainer extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("docPart");
    /**
     * Document part.
     */
    private WordValueElement docPart;

    /**
     * Create an instance of DocPartContainer.
     * @param reader Source reader
     */
    public DocPartContainer(XmlReader2 reader)
    {
        // Read children
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 candidate)
            {
                // Only docPart children are accepted, and a second one replaces the first.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    case 0: // docPart
                        // It is written back under the "w" prefix whatever namespaceId is passed.
                        docPart = new WordValueElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
    
    public DocPartContainer()
    {
        // writeElement always writes docPart, so this constructor supplies an empty one to write.
        docPart = new WordValueElement();
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write element start
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write elements
        // Write 'docPart'
        this.docPart.writeElement("w", writer, "docPart");
        // End element content
        writer.endElement();
    }
}
