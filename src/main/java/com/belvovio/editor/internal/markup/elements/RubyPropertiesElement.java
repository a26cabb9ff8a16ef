/*
 * Reads and writes a group of ruby settings stored as six optional child elements, matched by
 * local name. The reading constructor fills only the children that are present, and a repeated
 * child replaces the earlier one. writeElement emits them in a fixed order under the w prefix,
 * which becomes the output order whatever the input order was.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RubyPropertiesElement extends TextElementBase
{
    private EnumValue rubyAlign;
    private LongValueElement hps;
    private LongValueElement hpsRaise;
    private LongValueElement hpsBaseText;
    private ValueAttribute lid;
    private ValueElement2 dirty;

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "rubyAlign", "hps", "hpsRaise", "hpsBaseText", "lid", "dirty"
    );

    public RubyPropertiesElement(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 reader1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        rubyAlign = new EnumValue(reader);
                        return true;
                    case 1:
                        hps = new LongValueElement(reader);
                        return true;
                    case 2:
                        hpsRaise = new LongValueElement(reader);
                        return true;
                    case 3:
                        hpsBaseText = new LongValueElement(reader);
                        return true;
                    case 4:
                        lid = new ValueAttribute(reader);
                        return true;
                    case 5:
                        dirty = new ValueElement2(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public RubyPropertiesElement()
    {
        // Creates five of the six children so that a new instance can be written at once; dirty
        // stays null.
        rubyAlign = new EnumValue();
        hps = new LongValueElement();
        hpsRaise = new LongValueElement();
        hpsBaseText = new LongValueElement();
        lid = new ValueAttribute();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);

        // These five are written without null checks and must be non-null; an instance read from
        // input lacks any child that was absent there.
        rubyAlign.writeElement("w", writer, "rubyAlign");
        hps.writeElement("w", writer, "hps");
        hpsRaise.writeElement("w", writer, "hpsRaise");
        hpsBaseText.writeElement("w", writer, "hpsBaseText");
        lid.writeElement("w", writer, "lid");

        // dirty is the only child that may be null at write time, and in that case it is left out.
        if (dirty != null)
            dirty.writeElement("w", writer, "dirty");

        writer.writeEndElement();
    }
}
