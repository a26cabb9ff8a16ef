package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * It specifies an element which contains a single integer value as
 * an attribute. The name of the value attribute is always "val".
 */
public class LongValueElement2 extends TextElementBase
{
    /**
     * Defaults to 100. writeElement omits val when the low 32 bits equal 100, and reading an
     * element without val restores 100.
     */
    private long value;

    private static final NameIndex attrNames = new NameIndex(
        "val"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public LongValueElement2(XmlReader2 reader)
    {
        // Set before attributes are read, so a missing val keeps 100.
        initDefaults();

        // attributes
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attrNames.indexOf(name))
                {
                    case 0:
                        LongValueElement2.this.value = parseUnsignedLong(value);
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
    public LongValueElement2()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        value = 100;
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
        if ((value & 0xFFFFFFFFL) != 100)
        {
            // Only the low 32 bits are compared, so 100 and 0x100000064 are both omitted.
            writer.writeAttributeUri("val", XmlConvert.toXmlString(value));
        }
        // end tag
        writer.writeEndElement();
    }

    /*=================================== Properties ======================================*/

    /** Gets a long value. */
    public final long getValue()
    {
        return value;
    }

    /** Sets a long value. */
    public final void setValue(long value)
    {
        this.value = value;
    }
}
