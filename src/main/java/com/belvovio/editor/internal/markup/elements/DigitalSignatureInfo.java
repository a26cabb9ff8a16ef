/*
 * Holds the Format and Value text of a digital signature info element, reading each from its own
 * child element and writing both back under the mdssi prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DigitalSignatureInfo extends TextElementBase
{
    private String format;
    private String value;

    public final String getFormat()
    {
        return this.format;
    }

    public final void setFormat(String value)
    {
        this.format = value;
    }

    public final String getValue()
    {
        return this.value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    public DigitalSignatureInfo(XmlReader2 reader)
    {
        TextElementBase.NodeFilter2 filter = new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (DigitalSignatureInfo.elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Reads the first text run. Unless the reader is at end of input, the loop
                        // below keeps reading and concatenating text until the end element, so
                        // text split across several nodes ends up in one string.
                        DigitalSignatureInfo.this.format = reader.readString();
                        if (reader.isEof())
                        {
                            return true;
                        }
                        // append the remaining text up to node type 15 (end element)
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            DigitalSignatureInfo.this.format = StringHelper.concat(DigitalSignatureInfo.this.format, reader.readString());
                        }
                        return true;
                    case 1:
                        // Value is accumulated the same way as Format; a later Value child
                        // replaces any earlier one.
                        DigitalSignatureInfo.this.value = reader.readString();
                        if (reader.isEof())
                        {
                            return true;
                        }
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            DigitalSignatureInfo.this.value = StringHelper.concat(DigitalSignatureInfo.this.value, reader.readString());
                        }
                        return true;
                    // Children other than Format and Value are left unconsumed for readChildren.
                    default:
                        return false;
                }
            }
        };
        this.readChildren(reader, filter);
    }

    public DigitalSignatureInfo()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Opens the element with the mdssi prefix and its namespace, ignoring the prefix argument;
        // writeEndElement below closes it.
        writer.writeAttributeValue("mdssi", localName, "http://schemas.openxmlformats.org/package/2006/digital-signature");

        // Format is written before Value, matching positions 0 and 1 in elementNames.
        this.writeTextElement("mdssi", writer, "Format", this.format, false);
        this.writeTextElement("mdssi", writer, "Value", this.value, false);
        writer.writeEndElement();
    }

    private static final NameIndex elementNames = new NameIndex("Format", "Value");
}
