/*
 * Holds a bibliography entry: an int-coded entry type, thirty-one string fields and any text found
 * inside the element. The reading constructor sets the default type, stores the attributes through
 * a handler keyed by ATTRIBUTE_KEYS, then walks the element's body up to its own end tag, skipping
 * child elements and joining text and whitespace into extraText. writeElement always writes the
 * type, writes each non-null string attribute in a fixed order, then writes extraText raw before
 * closing the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class BibliographyMarkElement extends TextElementBase {
    /**
     * Int code from BibliographyEntryType; it is formatted back with the same class on every
     * write.
     */
    private int bibliographyType;
    private String identifier;
    private String address;
    private String annote;
    private String author;
    private String booktitle;
    private String chapter;
    private String edition;
    private String editor;
    private String howPublished;
    private String institution;
    private String journal;
    private String month;
    private String note;
    private String number;
    private String organizations;
    private String pages;
    private String publisher;
    private String school;
    private String series;
    private String title;
    private String reportType;
    private String volume;
    private String year;
    private String url;
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;
    private String custom5;
    private String isbn;
    private String issn;
    /**
     * Text gathered from the element's body rather than from an attribute; it has no entry in
     * ATTRIBUTE_KEYS and stays null when the element is empty or has no text.
     */
    private String extraText;

    /**
     * Thirty-two names whose positions are the case numbers 0 to 31 in the attribute handler; the
     * order must stay in step with those cases.
     */
    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("text:bibliography-type","text:identifier","text:address","text:annote","text:author","text:booktitle","text:chapter","text:edition","text:editor","text:howpublished","text:institution","text:journal","text:month","text:note","text:number","text:organizations","text:pages","text:publisher","text:school","text:series","text:title","text:report-type","text:volume","text:year","text:url","text:custom1","text:custom2","text:custom3","text:custom4","text:custom5","text:isbn","text:issn");

    public BibliographyMarkElement(final XmlReader2 reader)
    {
        // Sets the entry type before reading so a missing bibliography-type attribute leaves code
        // 0.
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String attributeValue) {
                switch (ATTRIBUTE_KEYS.indexOf(localName))
                {
                    case 0:
                        bibliographyType = BibliographyEntryType.parseEntryType(attributeValue);
                        return true;
                    case 1:
                        identifier = attributeValue;
                        return true;
                    case 2:
                        address = attributeValue;
                        return true;
                    case 3:
                        annote = attributeValue;
                        return true;
                    case 4:
                        author = attributeValue;
                        return true;
                    case 5:
                        booktitle = attributeValue;
                        return true;
                    case 6:
                        chapter = attributeValue;
                        return true;
                    case 7:
                        edition = attributeValue;
                        return true;
                    case 8:
                        editor = attributeValue;
                        return true;
                    case 9:
                        howPublished = attributeValue;
                        return true;
                    case 10:
                        institution = attributeValue;
                        return true;
                    case 11:
                        journal = attributeValue;
                        return true;
                    case 12:
                        month = attributeValue;
                        return true;
                    case 13:
                        note = attributeValue;
                        return true;
                    case 14:
                        number = attributeValue;
                        return true;
                    case 15:
                        organizations = attributeValue;
                        return true;
                    case 16:
                        pages = attributeValue;
                        return true;
                    case 17:
                        publisher = attributeValue;
                        return true;
                    case 18:
                        school = attributeValue;
                        return true;
                    case 19:
                        series = attributeValue;
                        return true;
                    case 20:
                        title = attributeValue;
                        return true;
                    case 21:
                        reportType = attributeValue;
                        return true;
                    case 22:
                        volume = attributeValue;
                        return true;
                    case 23:
                        year = attributeValue;
                        return true;
                    case 24:
                        url = attributeValue;
                        return true;
                    case 25:
                        custom1 = attributeValue;
                        return true;
                    case 26:
                        custom2 = attributeValue;
                        return true;
                    case 27:
                        custom3 = attributeValue;
                        return true;
                    case 28:
                        custom4 = attributeValue;
                        return true;
                    case 29:
                        custom5 = attributeValue;
                        return true;
                    case 30:
                        isbn = attributeValue;
                        return true;
                    case 31:
                        issn = attributeValue;
                        return true;
                }
                // Names with no case here return false and are not stored.
                return false;
            }
        });
        // A self-closing element has no body or end tag, so scanning on would run into the
        // elements that follow it.
        if (reader.isEmptyElement()) return;
        // Saved so the loop below can stop at the end tag with this same name.
        String elementName = reader.getLocalName();
        // Set when reader.skip() has already moved the reader to the next node, so the loop looks
        // at that node instead of calling read() and passing over it.
        boolean readNext = false;
        // Collects the text content up to the matching end tag (node type 15); child elements (1) are skipped,
        // text and whitespace nodes (3, 13, 14) are appended.
        while ((readNext && !reader.isEof() || reader.read()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elementName)))
        {
            readNext = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped whatever
                // its name.
                switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
                {
                    default:
                        // Skipping consumes the whole child, so none of its text reaches
                        // extraText.
                        reader.skip();
                        // Makes the next loop test use the node skip() landed on, as long as the
                        // reader is not at end of file.
                        readNext = true;
                        continue;
                }
            }
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                // Text pieces are joined in document order, so "Smith" followed by a whitespace
                // node " " and then "2001" gives "Smith 2001".
                extraText = StringHelper.concat(extraText, reader.getValue());
            }
        }
    }

    public BibliographyMarkElement() {
        resetDefaults();
    }

    /**
     * Only the type is reset; the string fields are left null, which writeElement reads as absent.
     */
    private void resetDefaults() {
        this.bibliographyType = 0;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String uri) {
        uriWriter.writeAttributeValue(localName, uri, null);
        // Written on every call, with no default check, so an entry read without a type still
        // comes out with the type for code 0.
        uriWriter.writeAttributeUri("text:bibliography-type", BibliographyEntryType.formatEntryType(bibliographyType));
        if (identifier != null)
        {
            uriWriter.writeAttributeUri("text:identifier", identifier);
        }
        if (address != null)
        {
            uriWriter.writeAttributeUri("text:address", address);
        }
        if (annote != null)
        {
            uriWriter.writeAttributeUri("text:annote", annote);
        }
        if (author != null)
        {
            uriWriter.writeAttributeUri("text:author", author);
        }
        if (booktitle != null)
        {
            uriWriter.writeAttributeUri("text:booktitle", booktitle);
        }
        if (chapter != null)
        {
            uriWriter.writeAttributeUri("text:chapter", chapter);
        }
        if (edition != null)
        {
            uriWriter.writeAttributeUri("text:edition", edition);
        }
        if (editor != null)
        {
            uriWriter.writeAttributeUri("text:editor", editor);
        }
        if (howPublished != null)
        {
            uriWriter.writeAttributeUri("text:howpublished", howPublished);
        }
        if (institution != null)
        {
            uriWriter.writeAttributeUri("text:institution", institution);
        }
        if (journal != null)
        {
            uriWriter.writeAttributeUri("text:journal", journal);
        }
        if (month != null)
        {
            uriWriter.writeAttributeUri("text:month", month);
        }
        if (note != null)
        {
            uriWriter.writeAttributeUri("text:note", note);
        }
        if (number != null)
        {
            uriWriter.writeAttributeUri("text:number", number);
        }
        if (organizations != null)
        {
            uriWriter.writeAttributeUri("text:organizations", organizations);
        }
        if (pages != null)
        {
            uriWriter.writeAttributeUri("text:pages", pages);
        }
        if (publisher != null)
        {
            uriWriter.writeAttributeUri("text:publisher", publisher);
        }
        if (school != null)
        {
            uriWriter.writeAttributeUri("text:school", school);
        }
        if (series != null)
        {
            uriWriter.writeAttributeUri("text:series", series);
        }
        if (title != null)
        {
            uriWriter.writeAttributeUri("text:title", title);
        }
        if (reportType != null)
        {
            uriWriter.writeAttributeUri("text:report-type", reportType);
        }
        if (volume != null)
        {
            uriWriter.writeAttributeUri("text:volume", volume);
        }
        if (year != null)
        {
            uriWriter.writeAttributeUri("text:year", year);
        }
        if (url != null)
        {
            uriWriter.writeAttributeUri("text:url", url);
        }
        if (custom1 != null)
        {
            uriWriter.writeAttributeUri("text:custom1", custom1);
        }
        if (custom2 != null)
        {
            uriWriter.writeAttributeUri("text:custom2", custom2);
        }
        if (custom3 != null)
        {
            uriWriter.writeAttributeUri("text:custom3", custom3);
        }
        if (custom4 != null)
        {
            uriWriter.writeAttributeUri("text:custom4", custom4);
        }
        if (custom5 != null)
        {
            uriWriter.writeAttributeUri("text:custom5", custom5);
        }
        if (isbn != null)
        {
            uriWriter.writeAttributeUri("text:isbn", isbn);
        }
        if (issn != null)
        {
            uriWriter.writeAttributeUri("text:issn", issn);
        }
        if (extraText != null)
        {
            // Passed to writeRaw after every attribute and before the end element, so the body
            // text follows the attributes in the output.
            uriWriter.writeRaw(extraText);
        }
        uriWriter.writeEndElement();
    }

}
