/*
 * Holds header and footer settings: three flags read from attributes and six optional text strings
 * read from child elements, all written back out as one element. The reader constructor first
 * applies the flag defaults. readAttributes then passes each attribute to the handler, and
 * readChildren passes each child to the filter. In both, the shared KNOWN_NAMES table maps a name
 * to the case that fills the matching field. writeElement emits only the flags that differ from
 * their defaults and the strings that are set, so a read-then-write round trip drops attributes
 * that equaled their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class HeaderFooterProperties extends TextElementBase
{
    private boolean alignWithMargins;
    private boolean differentOddEven;
    private boolean differentFirst;
    private String oddHeader;
    private String oddFooter;
    private String evenHeader;
    private String evenFooter;
    private String firstHeader;
    private String firstFooter;
    /**
     * Indices drive both switches: 0 to 2 are attribute names and 3 to 8 are child element names,
     * so reordering this list would send values into the wrong fields.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex("alignWithMargins", "differentOddEven", "differentFirst", "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter");

    public HeaderFooterProperties(XmlReader2 reader)
    {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String name, String value)
        {
        // A name outside the three flag names returns false, reporting the attribute as not
        // handled; a handled attribute returns true.
        switch (KNOWN_NAMES.indexOf(name))
        {
        case 0:
        alignWithMargins = XmlConvert.toBoolean(value);
        return true;
        case 1:
        differentOddEven = XmlConvert.toBoolean(value);
        return true;
        case 2:
        differentFirst = XmlConvert.toBoolean(value);
        return true;
        default:
        return false;
        }
        }
        });
        // each text child is read until its end element (node type 15)
        readChildren(reader, new NodeFilter2() {
        @Override
        public boolean accept(XmlReader2 current)
        {
        // A text child's content can arrive in more than one piece: the first readElementString
        // result is kept and, unless the element was empty, later pieces are appended until the
        // end element is reached.
        switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
        {
        case 3:
        oddHeader = reader.readElementString();
        // An empty element such as <oddHeader/> has no content to collect, so the loop is skipped
        // and the field keeps what readElementString returned.
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        oddHeader = StringHelper.concat(oddHeader, reader.readElementString());
        }

        break;
        case 4:
        oddFooter = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        oddFooter = StringHelper.concat(oddFooter, reader.readElementString());
        }

        break;
        case 5:
        evenHeader = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        evenHeader = StringHelper.concat(evenHeader, reader.readElementString());
        }

        break;
        case 6:
        evenFooter = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        evenFooter = StringHelper.concat(evenFooter, reader.readElementString());
        }

        break;
        case 7:
        firstHeader = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        firstHeader = StringHelper.concat(firstHeader, reader.readElementString());
        }

        break;
        case 8:
        firstFooter = reader.readElementString();
        if (reader.isEmptyElement())
        {
        break;
        }

        while (reader.nodeType() != 15)
        {
        reader.read();
        firstFooter = StringHelper.concat(firstFooter, reader.readElementString());
        }

        break;
        // Unknown children return false so readChildren sees them as not consumed; all six text
        // cases reach the return true below.
        default:
        return false;
        }

        return true;
        }
        });
    }

    public HeaderFooterProperties()
    {
        resetDefaults();
    }

    /**
     * Both constructors call this, but only the flags get defaults; the six strings stay null,
     * which writeElement treats as absent.
     */
    private void resetDefaults()
    {
        alignWithMargins = true;
        differentOddEven = false;
        differentFirst = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // Opens the element with the given prefix and name; each branch below adds to it before
        // endElement closes it.
        writer.writeAttributeValue(prefix, name, null);
        // alignWithMargins defaults to true, so it is written only when false; the other two flags
        // default to false and are written only when true.
        if (!alignWithMargins)
        {
            writer.writeAttributeUri("alignWithMargins", alignWithMargins ? "1" : "0");
        }

        if (differentOddEven)
        {
            writer.writeAttributeUri("differentOddEven", differentOddEven ? "1" : "0");
        }

        if (differentFirst)
        {
            writer.writeAttributeUri("differentFirst", differentFirst ? "1" : "0");
        }

        // A null text field was never read or set and is omitted, while an empty string is still
        // passed to writeTextElement.
        if (oddHeader != null)
        {
            writeTextElement("cx", writer, "oddHeader", oddHeader, false);
        }

        if (oddFooter != null)
        {
            writeTextElement("cx", writer, "oddFooter", oddFooter, false);
        }

        if (evenHeader != null)
        {
            writeTextElement("cx", writer, "evenHeader", evenHeader, false);
        }

        if (evenFooter != null)
        {
            writeTextElement("cx", writer, "evenFooter", evenFooter, false);
        }

        if (firstHeader != null)
        {
            writeTextElement("cx", writer, "firstHeader", firstHeader, false);
        }

        if (firstFooter != null)
        {
            writeTextElement("cx", writer, "firstFooter", firstFooter, false);
        }

        writer.endElement();
    }
}
