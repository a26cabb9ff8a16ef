package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * This element specifies the number of spokes of a wheel.
 */
public class WheelSpokes extends TextElementBase
{
    /// <summary>
    /// Spokes value attribute.
    /// </summary>
    private long spokes;

    private static final NameIndex CHILD_NAMES = new NameIndex("spokes");

    /**
     * Initializes a new instance of the WheelSpokes class.
     */
    public WheelSpokes(final XmlReader2 reader)
    {
        // The default of 4 is set first, so an element without a spokes attribute keeps 4.
        this.initSpokes();
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: // spokes
                        WheelSpokes.this.spokes = parseUnsignedLong(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the WheelSpokes class.
     */
    public WheelSpokes()
    {
        this.initSpokes();
    }

    private void initSpokes()
    {
        this.spokes = 4;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        // The check below compares only the low 32 bits. For example, 4294967300 (0x100000004)
        // masks to 4, so it is also left unwritten.
        writer.writeStartElement(prefix, localName, null);

        // The default of 4 spokes is not written.
        if ((this.spokes & 0xffffffffL) != 4)
            writer.writeAttribute("spokes", XmlConvert.toUnsignedString(this.spokes));

        writer.endElement();
    }

    /**
     * Gets or sets number of spokes.
     */
    public final long getSpokes()
    {
        return this.spokes;
    }

    /**
     * There is no range check here; the value is stored as given.
     */
    public final void setSpokes(long value)
    {
        this.spokes = value;
    }
}
