/*
 * Reads and writes a notes configuration element: twelve attributes give the note class, style and
 * master page names, numbering start, prefix, suffix, format and letter sync, start-numbering mode
 * and footnotes position, and two kinds of continuation-notice children carry plain text.
 * Enumerated attributes become int codes through NoteType, SectionKind and DocumentTypes on read
 * and go back to text through the matching format calls on write. The values set in resetDefaults
 * serve as unset markers, and writeElement leaves out any attribute still at its marker except the
 * note class. Both notice kinds share one list of NamedObject pairs, so their order survives a
 * round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class NotesConfiguration extends TextElementBase
{
    private int noteClass;
    private String citationStyleName;
    private String citationBodyStyleName;
    private String defaultStyleName;
    private String masterPageName;
    private long startValue;
    private String numPrefix;
    private String numSuffix;
    private String numFormat;
    private byte numLetterSync;
    private int startNumberingAt;
    private int footnotesPosition;
    private List<NamedObject> continuationNotices;

    /**
     * Indices 0 to 11 are attribute keys and 12 and 13 are child local names; writeElement reuses
     * indices 12 and 13 to tell the two notice kinds apart, so the order of this list must not
     * change.
     */
    private final static NameIndex attributeNames =
        new NameIndex(
            "text:note-class",
            "text:citation-style-name",
            "text:citation-body-style-name",
            "text:default-style-name",
            "text:master-page-name",
            "text:start-value",
            "style:num-prefix",
            "style:num-suffix",
            "style:num-format",
            "style:num-letter-sync",
            "text:start-numbering-at",
            "text:footnotes-position",
            "note-continuation-notice-forward",
            "note-continuation-notice-backward");

    public NotesConfiguration(XmlReader2 reader)
    {
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        // The note class is stored as an int code and is the only attribute
                        // written back without a check.
                        noteClass = NoteType.parseNoteType(value);
                        return true;
                    }
                    case 1:
                    {
                        citationStyleName = value;
                        return true;
                    }
                    case 2:
                    {
                        citationBodyStyleName = value;
                        return true;
                    }
                    case 3:
                    {
                        defaultStyleName = value;
                        return true;
                    }
                    case 4:
                    {
                        masterPageName = value;
                        return true;
                    }
                    case 5:
                    {
                        startValue = parseUnsignedLong(value);
                        return true;
                    }
                    case 6:
                    {
                        numPrefix = value;
                        return true;
                    }
                    case 7:
                    {
                        numSuffix = value;
                        return true;
                    }
                    case 8:
                    {
                        numFormat = value;
                        return true;
                    }
                    case 9:
                    {
                        numLetterSync = parseBoolean(value);
                        return true;
                    }
                    case 10:
                    {
                        startNumberingAt = SectionKind.parseContainerKind(value);
                        return true;
                    }
                    case 11:
                    {
                        footnotesPosition = DocumentTypes.toIndex(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 12:
                    {
                        // reader.read() advances from the notice element to its content, whose
                        // text getValue returns; the notice is stored under its element name so
                        // that both kinds can share one list.
                        reader.read();
                        String s = reader.getValue();
                        NamedObject notice = new NamedObject("note-continuation-notice-forward", s);
                        continuationNotices.addItem(notice);
                    }
                    break;
                    case 13:
                    {
                        reader.read();
                        String s = reader.getValue();
                        NamedObject notice = new NamedObject("note-continuation-notice-backward", s);
                        continuationNotices.addItem(notice);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public NotesConfiguration()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // Zero codes for noteClass, startNumberingAt and footnotesPosition act as defaults; the
        // last two are left out of the output while they stay 0.
        this.noteClass = 0;
        // 0xFFFFFFFF marks an unset start value
        this.startValue = 0xFFFFFFFFL;
        // (byte)-1 is the unset marker for this three-state byte.
        this.numLetterSync = (byte)-1;
        this.startNumberingAt = 0;
        this.footnotesPosition = 0;
        // The notice list is created here, so both constructors start with an empty list and the
        // child filter can append to it without a null check.
        this.continuationNotices = new List<NamedObject>();
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);
        writer.writeAttributeUri("text:note-class", NoteType.formatNoteType(noteClass));

        if (citationStyleName != null)
            writer.writeAttributeUri("text:citation-style-name", citationStyleName);

        if (citationBodyStyleName != null)
            writer.writeAttributeUri("text:citation-body-style-name", citationBodyStyleName);

        if (defaultStyleName != null)
            writer.writeAttributeUri("text:default-style-name", defaultStyleName);

        if (masterPageName != null)
            writer.writeAttributeUri("text:master-page-name", masterPageName);

        // Only the low 32 bits are compared, so for example 0x1FFFFFFFF is skipped like the
        // marker, while a start value of 5 is written as 5.
        if ((startValue & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("text:start-value", XmlConvert.toString(startValue));

        if (numPrefix != null)
            writer.writeAttributeUri("style:num-prefix", numPrefix);

        if (numSuffix != null)
            writer.writeAttributeUri("style:num-suffix", numSuffix);

        if (numFormat != null)
            writer.writeAttributeUri("style:num-format", numFormat);

        // Once set, 0x01 is written as true and any other value as false, so a parsed 0 gives
        // false.
        if (numLetterSync != (byte)-1)
            writer.writeAttributeUri("style:num-letter-sync", numLetterSync == 0x01 ? "true" : "false");

        if (startNumberingAt != 0)
            writer.writeAttributeUri("text:start-numbering-at", SectionKind.formatContainerKind(startNumberingAt));

        if (footnotesPosition != 0)
            writer.writeAttributeUri("text:footnotes-position", DocumentTypes.toName(footnotesPosition));

        // Notices are written after all attributes, in list order, and the iterator is disposed in
        // finally when it implements IDisposable.
        Iterator iterator = continuationNotices.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject i = (NamedObject) iterator.next();
                // The stored name picks the element; a name matching neither index 12 nor 13 falls
                // through the switch and writes nothing.
                switch (attributeNames.indexOf(i.getName()))
                {
                    case 12:
                    {
                        // The notice text goes out as the content of a text-prefixed element; the
                        // cast expects the String that the reader stored.
                        writeTextElement("text", writer, "note-continuation-notice-forward", (String) i.getValue(), false);
                        break;
                    }
                    case 13:
                    {
                        writeTextElement("text", writer, "note-continuation-notice-backward", (String) i.getValue(),false);
                        break;
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.endElement();
    }
}
