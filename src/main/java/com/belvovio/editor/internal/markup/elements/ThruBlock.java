package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element holding the <code>thruBlk</code> flag.
 */
public class ThruBlock extends TextElementBase
{
    private boolean thruBlock;

    /**
     * Initializes a new instance of the {@cref ThruBlock} class.
     */
    public ThruBlock(XmlReader2 reader)
    {
        initFields();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (thruBlockName.indexOf(name))
                {
                    case 0:
                        // The value is read as an XML Schema boolean, so "true", "false", "1" and
                        // "0" are accepted.
                        thruBlock = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }

        });
        // Only the thruBlk attribute is kept; the element's content is skipped.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@cref ThruBlock} class.
     */
    public ThruBlock()
    {
        initFields();
    }

    private void initFields()
    {
        this.thruBlock = false;
    }


    private static final NameIndex thruBlockName = new NameIndex("thruBlk");

    /**
     * Write this object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        // The attribute is written only when the flag is true, as "1". A false flag leaves it out,
        // exactly as if it had never been set.
        if (thruBlock)
            writer.writeAttributeUri("thruBlk", thruBlock ? "1" : "0");
        writer.writeEndElement();
    }

    /**
     * Gets {@link #thruBlock}
     *
     * @return Gets <code>thru_block</code> property.
     */
    public final boolean getThruBlock()
    {
        return thruBlock;
    }

    /**
     * Sets {@link #thruBlock}
     *
     * @param value Sets <code>thru_block</code> property.
     */
    public final void setThruBlock(boolean value)
    {
        thruBlock = value;
    }
}
