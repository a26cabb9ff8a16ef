package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * It specifies an element which contains a single integer value as
 * an attribute. The name of the value attribute is always "val".
 */
public class IntValueElement8 extends TextElementBase
{
    /**
     * No default is set, so an element without val reads as 0. val is always written, even when it
     * is 0.
     */
    private int value;

    private static final NameIndex attrNames = new NameIndex(
        "val"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public IntValueElement8(XmlReader2 reader)
    {
        // attributes
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attrNames.indexOf(name))
                {
                    case 0:
                        // Parsing and writing both go through AlignmentType2, so the accepted
                        // spellings are whatever that mapping defines.
                        IntValueElement8.this.value = AlignmentType2.parseValue(value);
                        return true;

                    default:
                        return false;
                }
            }
        });


        // skip the rest
        skipElement(reader);
    }

    /**
     * Initializes a new empty object.
     */
    public IntValueElement8()
    {
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // attributes
        writer.writeAttributeUri("val", AlignmentType2.formatValue(value));
        // end tag
        writer.writeEndElement();
    }

    /*=================================== Properties ======================================*/

    /** Gets an integer value. */
    public final int getValue()
    {
        return value;
    }

    /** Sets an integer value. */
    public final void setValue(int value)
    {
        this.value = value;
    }
}
