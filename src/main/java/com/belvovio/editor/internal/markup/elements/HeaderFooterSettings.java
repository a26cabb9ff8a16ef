/*
 * Reads and writes header/footer settings: four boolean flags held as attributes, and six text
 * children for the odd, even and first page headers and footers. The reader constructor sets
 * defaults with resetFlags, overrides them from the attributes, then collects each text child into
 * its string field. writeElement writes a flag only when it differs from its default and a text
 * child only when its field is non-null, always in a fixed order under the ssml prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

/**
 * Header/footer settings.
 */
public class HeaderFooterSettings extends TextElementBase {

    /**
     * Whether the odd and even pages have different headers and footers.
     */
    private boolean differentOddEven;

    /**
     * Whether the first page of the section has a different header and footer from the rest of the section.
     */
    private boolean differentFirst;

    /**
     * Whether the headers and footers will be scaled with the document content, or should be always the same size.
     */
    private boolean scaleWithDoc;

    /**
     * Whether the headers and footers are aligned with the page margins.
     */
    private boolean alignWithMargins;

    /**
     * Rich text content of header on odd pages.
     */
    private String oddHeader;

    /**
     * Rich text content of footer on odd pages.
     */
    private String oddFooter;

    /**
     * Rich text content of header on even pages.
     */
    private String evenHeader;

    /**
     * Rich text content of footer on even pages.
     */
    private String evenFooter;

    /**
     * Rich text content of header on first page.
     */
    private String firstHeader;

    /**
     * Rich text content of footer on first page.
     */
    private String firstFooter;
    /**
     * One table serves both readers: indices 0 to 3 are attribute names and 4 to 9 are child local
     * names, so a child named like an attribute falls to the default branch and is not read.
     */
    private static final NameIndex names;

    /**
     * writeElement compares against these defaults: the two "different" flags default to false,
     * and scaleWithDoc and alignWithMargins default to true.
     */
    private void resetFlags() {
        this.differentOddEven = false;
        this.differentFirst = false;
        this.scaleWithDoc = true;
        this.alignWithMargins = true;
    }

    static {
        names = new NameIndex("differentOddEven", "differentFirst", "scaleWithDoc", "alignWithMargins", "oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter");
    }

    /**
     * Initializes a new instance of the {@link HeaderFooterSettings} class.
     *
     * @param reader XML reader.
     */
    public HeaderFooterSettings(final XmlReader2 reader) {
        // Defaults must be set before the attributes are read, so that an absent attribute keeps
        // its default.
        this.resetFlags();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        HeaderFooterSettings.this.differentOddEven = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        HeaderFooterSettings.this.differentFirst = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        HeaderFooterSettings.this.scaleWithDoc = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        HeaderFooterSettings.this.alignWithMargins = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Text content is collected until the end element (node type 15) is reached.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 4:
                        // The first readString result starts the field; if the element is not
                        // empty, the loop moves one node at a time and appends each further
                        // readString result until node type 15, so text split over several nodes
                        // ends up as one string.
                        HeaderFooterSettings.this.oddHeader = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.oddHeader = StringHelper.concat(HeaderFooterSettings.this.oddHeader, reader.readString());
                        }
                        break;
                    case 5:
                        // Same collection steps as for oddHeader, here into oddFooter; the four
                        // cases below repeat them for the remaining fields.
                        HeaderFooterSettings.this.oddFooter = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.oddFooter = StringHelper.concat(HeaderFooterSettings.this.oddFooter, reader.readString());
                        }
                        break;
                    case 6:
                        HeaderFooterSettings.this.evenHeader = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.evenHeader = StringHelper.concat(HeaderFooterSettings.this.evenHeader, reader.readString());
                        }
                        break;
                    case 7:
                        HeaderFooterSettings.this.evenFooter = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.evenFooter = StringHelper.concat(HeaderFooterSettings.this.evenFooter, reader.readString());
                        }
                        break;
                    case 8:
                        HeaderFooterSettings.this.firstHeader = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.firstHeader = StringHelper.concat(HeaderFooterSettings.this.firstHeader, reader.readString());
                        }
                        break;
                    case 9:
                        HeaderFooterSettings.this.firstFooter = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            HeaderFooterSettings.this.firstFooter = StringHelper.concat(HeaderFooterSettings.this.firstFooter, reader.readString());
                        }
                        break;
                    default:
                        return false;
                }
                // Every text case reaches this line after break, which tells readChildren that the
                // child was consumed.
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link HeaderFooterSettings} class.
     */
    public HeaderFooterSettings() {
        this.resetFlags();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element; the attributes follow before any child text element.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.differentOddEven) {
            // The flag is written only when true, so the value is always 1; a false flag is its
            // default and is left out.
            writer.writeAttributeUri("differentOddEven", this.differentOddEven ? "1" : "0");
        }

        if (this.differentFirst) {
            writer.writeAttributeUri("differentFirst", this.differentFirst ? "1" : "0");
        }

        // Written only when false, so the value is always 0; for example, scaleWithDoc set to
        // false gives scaleWithDoc="0".
        if (!this.scaleWithDoc) {
            writer.writeAttributeUri("scaleWithDoc", this.scaleWithDoc ? "1" : "0");
        }

        if (!this.alignWithMargins) {
            writer.writeAttributeUri("alignWithMargins", this.alignWithMargins ? "1" : "0");
        }

        // A null field means the child was never read or set; the six text children always come
        // out in this order: oddHeader, oddFooter, evenHeader, evenFooter, firstHeader,
        // firstFooter.
        if (this.oddHeader != null) {
            this.writeTextElement("ssml", writer, "oddHeader", this.oddHeader, true);
        }

        if (this.oddFooter != null) {
            this.writeTextElement("ssml", writer, "oddFooter", this.oddFooter, true);
        }

        if (this.evenHeader != null) {
            this.writeTextElement("ssml", writer, "evenHeader", this.evenHeader, true);
        }

        if (this.evenFooter != null) {
            this.writeTextElement("ssml", writer, "evenFooter", this.evenFooter, true);
        }

        if (this.firstHeader != null) {
            this.writeTextElement("ssml", writer, "firstHeader", this.firstHeader, true);
        }

        if (this.firstFooter != null) {
            this.writeTextElement("ssml", writer, "firstFooter", this.firstFooter, true);
        }

        writer.writeEndElement();
    }
}
