package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with channel, name, value and units attributes.
 */
public class ChannelElement extends TextElementBase
{
    /// <summary>
    /// The channel.
    /// </summary>
    private String channel;

    /// <summary>
    /// The name.
    /// </summary>
    private String name;

    /// <summary>
    /// The value string.
    /// </summary>
    private String value;

    /// <summary>
    /// The units.
    /// </summary>
    private String units;

    /**
     * All four names are attributes, and their indices match the cases below.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("channel", "name", "value", "units");

    public ChannelElement(XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: // channel
                        ChannelElement.this.channel = value;
                        break;
                    case 1: // name
                        ChannelElement.this.name = value;
                        break;
                    case 2: // value
                        ChannelElement.this.value = value;
                        break;
                    case 3: // units
                        ChannelElement.this.units = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Only attributes are kept; skipElement is called once they are read.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the ChannelElement class.
     */
    public ChannelElement()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        // The caller's prefix is used with no namespace URI.
        writer.writeStartElement(prefix, localName, null);
        // Channel, name and value are always written, even when never set; units is written only
        // when non-null.
        writer.writeAttribute("channel", this.channel);
        writer.writeAttribute("name", this.name);
        writer.writeAttribute("value", this.value);

        if (this.units != null)
            writer.writeAttribute("units", this.units);

        writer.endElement();
    }

    /**
     * Gets or sets the channel.
     */
    public final String getChannel()
    {
        return this.channel;
    }

    public final void setChannel(String value)
    {
        this.channel = value;
    }

    /**
     * Gets or sets the name.
     */
    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets or sets the value string
     */
    public final String getValue()
    {
        return this.value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets or sets the units
     */
    public final String getUnits()
    {
        return this.units;
    }

    public final void setUnits(String value)
    {
        this.units = value;
    }
}
