/*
 * Holds the attributes and child elements of a page layout style and writes them back in a fixed
 * order. The reading constructor first sets absent markers, maps each attribute through the shared
 * keys table, then walks child elements up to the matching end tag. It sorts background-image,
 * columns and footnote-sep into styleChildren and every other child into children. writeElement
 * emits only attributes that differ from their absent marker, then the style children, then the
 * remaining children. The public getters and setters cover only page width, page height and print
 * orientation.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PageLayoutProperties extends TextElementBase {

    /**
     * Text-valued attributes are kept exactly as read, without parsing, and null means absent;
     * writeElement skips every null one.
     */
    private String pageWidth;
    private String pageHeight;
    private String numFormat;
    /**
     * Tri-state flag: -1 means absent, 1 is written as true and any other value as false.
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    private String paperTrayName;
    /**
     * Enumerated attributes such as this one are held as int codes, and writeElement treats 0 as
     * absent and skips it.
     */
    private int printOrientation;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private String shadow;
    private String backgroundColor;
    private String registerTruthRefStyleName;
    private String print;
    private int printPageOrder;
    private String firstPageNumber;
    private String scaleTo;
    /**
     * 4294967295L marks the count as absent; writeElement compares only the low 32 bits against
     * it.
     */
    private long scaleToPages;
    private int tableCentering;
    private String footnoteMaxHeight;
    private int writingMode;
    private int layoutGridMode;
    private String layoutGridBaseHeight;
    private String layoutGridRubyHeight;
    /**
     * Uses the same absent marker and low-32-bit comparison as scaleToPages.
     */
    private long layoutGridLines;
    private String layoutGridColor;
    /**
     * The three layout-grid flags use the same -1 absent, 1 true, otherwise false encoding as
     * numLetterSync.
     */
    private byte layoutGridRubyBelow;
    private byte layoutGridPrint;
    private byte layoutGridDisplay;
    /**
     * Background image, columns and footnote separator children, each stored with its element name
     * so writeElement can choose the type to cast back to.
     */
    private List<NamedObject> styleChildren;
    /**
     * Every other child element, parsed as a HeaderFooterElement and written after styleChildren
     * in the order read.
     */
    private List<HeaderFooterElement> children;

    public PageLayoutProperties(XmlReader2 reader) {
        // Markers must be set before reading, so any attribute missing from the element stays
        // absent and is not written back.
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {

            @Override
            public boolean handle(String attrName, String value) {
                // The case number is the attribute's position in keys, so cases 0 to 46 follow
                // that table's order exactly.
                switch (keys.indexOf(attrName)) {
                    case 0:
                        pageWidth = value;
                        return true;
                    case 1:
                        pageHeight = value;
                        return true;
                    case 2:
                        numFormat = value;
                        return true;
                    case 3:
                        // parseBoolean comes from the base class; on output only a stored 1
                        // becomes true, so the stored byte decides what is written.
                        numLetterSync = parseBoolean(value);
                        return true;
                    case 4:
                        numPrefix = value;
                        return true;
                    case 5:
                        numSuffix = value;
                        return true;
                    case 6:
                        paperTrayName = value;
                        return true;
                    case 7:
                        // Parsed with PageOrientation2.parseOrientation and written with
                        // PageOrientation2.formatOrientation, so the two must agree for the value
                        // to round-trip.
                        printOrientation = PageOrientation2.parseOrientation(value);
                        return true;
                    case 8:
                        marginLeft = value;
                        return true;
                    case 9:
                        marginRight = value;
                        return true;
                    case 10:
                        marginTop = value;
                        return true;
                    case 11:
                        marginBottom = value;
                        return true;
                    case 12:
                        margin = value;
                        return true;
                    case 13:
                        border = value;
                        return true;
                    case 14:
                        borderTop = value;
                        return true;
                    case 15:
                        borderBottom = value;
                        return true;
                    case 16:
                        borderLeft = value;
                        return true;
                    case 17:
                        borderRight = value;
                        return true;
                    case 18:
                        borderLineWidth = value;
                        return true;
                    case 19:
                        borderLineWidthTop = value;
                        return true;
                    case 20:
                        borderLineWidthBottom = value;
                        return true;
                    case 21:
                        borderLineWidthLeft = value;
                        return true;
                    case 22:
                        borderLineWidthRight = value;
                        return true;
                    case 23:
                        padding = value;
                        return true;
                    case 24:
                        paddingTop = value;
                        return true;
                    case 25:
                        paddingBottom = value;
                        return true;
                    case 26:
                        paddingLeft = value;
                        return true;
                    case 27:
                        paddingRight = value;
                        return true;
                    case 28:
                        shadow = value;
                        return true;
                    case 29:
                        backgroundColor = value;
                        return true;
                    case 30:
                        registerTruthRefStyleName = value;
                        return true;
                    case 31:
                        print = value;
                        return true;
                    case 32:
                        // Each enumerated attribute keeps one class for parse and format:
                        // TextDirection4 for print-page-order, ScrollDirection for
                        // table-centering, TextDirectionMapper for writing-mode and
                        // ConnectorLineKind for layout-grid-mode.
                        printPageOrder = TextDirection4.parse(value);
                        return true;
                    case 33:
                        firstPageNumber = value;
                        return true;
                    case 34:
                        scaleTo = value;
                        return true;
                    case 35:
                        // Read as an unsigned count; a value equal to the absent marker,
                        // 4294967295, will not be written back.
                        scaleToPages = parseUnsignedLong(value);
                        return true;
                    case 36:
                        tableCentering = ScrollDirection.parse(value);
                        return true;
                    case 37:
                        footnoteMaxHeight = value;
                        return true;
                    case 38:
                        writingMode = TextDirectionMapper.parseTextDirection(value);
                        return true;
                    case 39:
                        layoutGridMode = ConnectorLineKind.parseConnectorLine(value);
                        return true;
                    case 40:
                        layoutGridBaseHeight = value;
                        return true;
                    case 41:
                        layoutGridRubyHeight = value;
                        return true;
                    case 42:
                        layoutGridLines = parseUnsignedLong(value);
                        return true;
                    case 43:
                        layoutGridColor = value;
                        return true;
                    case 44:
                        layoutGridRubyBelow = parseBoolean(value);
                        return true;
                    case 45:
                        layoutGridPrint = parseBoolean(value);
                        return true;
                    case 46:
                        layoutGridDisplay = parseBoolean(value);
                        return true;
                }

                // Reached by the names in positions 47 to 49 and by any unknown attribute, none of
                // which this handler stores.
                return false;
            }
        });

        // An empty element has no end tag, so without this return the loop below would read on
        // into following nodes looking for one.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean keepGoing = false;
        // The start element's name is captured before reading, because each read moves the reader
        // and changes what getLocalName returns.
        String startName = reader.getLocalName();

        // Read child elements until the end tag of the start element; a parsed child
        // leaves the reader on the next node, so no extra read is needed then.
        while (((keepGoing && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), startName))) {
            // Cleared at the top of each pass so that only a HeaderFooterElement parsed in this
            // pass skips the next read.
            keepGoing = false;

            // Only nodes of type 1 are dispatched; any other node is passed over by the next read
            // in the loop condition.
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the same keys table as attributes; only positions
                // 47, 48 and 49 name style children.
                switch (keys.indexOf(reader.getLocalName())) {
                    case 47:
                        ImageFill fill = new ImageFill(reader);
                        // The name stored with each child is the same string as its keys entry, so
                        // the lookup in writeElement lands on the matching case and cast.
                        styleChildren.addItem(new NamedObject("background-image", fill));
                        break;
                    case 48:
                        ColumnLayout layout = new ColumnLayout(reader);
                        styleChildren.addItem(new NamedObject("columns", layout));
                        break;
                    case 49:
                        LineStyle lineStyle = new LineStyle(reader);
                        styleChildren.addItem(new NamedObject("footnote-sep", lineStyle));
                        break;
                    // Any other name, including an unknown one, becomes a HeaderFooterElement;
                    // only this branch sets keepGoing, so after the three style children the loop
                    // calls read to move on.
                    default:
                        HeaderFooterElement element = new HeaderFooterElement(reader);
                        children.addItem(element);
                        keepGoing = true;
                        break;
                }
            }
        }
    }

    /**
     * Creates an empty layout with every attribute absent and both child lists empty, so
     * writeElement emits only the element itself.
     */
    public PageLayoutProperties() {
        initDefaults();
    }

    /**
     * Both constructors rely on this to create the two child lists; string fields keep Java's null
     * default, which is their absent marker.
     */
    private void initDefaults() {
        this.numLetterSync = -1;
        this.printOrientation = 0;
        this.printPageOrder = 0;
        // 4294967295L is the largest unsigned 32-bit value and serves as the absent marker for
        // both counts.
        this.scaleToPages = 4294967295L;
        this.tableCentering = 0;
        this.writingMode = 0;
        this.layoutGridMode = 0;
        this.layoutGridLines = 4294967295L;
        this.layoutGridRubyBelow = -1;
        this.layoutGridPrint = -1;
        this.layoutGridDisplay = -1;
        this.styleChildren = new List<NamedObject>();
        this.children = new List<HeaderFooterElement>();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String value) {
        // Attributes are written in the order of the keys table, each guarded by its absent
        // marker.
        writer.writeAttributeValue(elementName, value, null);
        if (this.pageWidth != null) {
            writer.writeAttributeUri("fo:page-width", this.pageWidth);
        }
        if (this.pageHeight != null) {
            writer.writeAttributeUri("fo:page-height", this.pageHeight);
        }
        if (this.numFormat != null) {
            writer.writeAttributeUri("style:num-format", this.numFormat);
        }
        // Example: numLetterSync 1 writes true, 0 writes false, and -1 writes nothing.
        if (this.numLetterSync != -1) {
            writer.writeAttributeUri("style:num-letter-sync", (this.numLetterSync == 1) ? "true" : "false");
        }
        if (this.numPrefix != null) {
            writer.writeAttributeUri("style:num-prefix", this.numPrefix);
        }
        if (this.numSuffix != null) {
            writer.writeAttributeUri("style:num-suffix", this.numSuffix);
        }
        if (this.paperTrayName != null) {
            writer.writeAttributeUri("style:paper-tray-name", this.paperTrayName);
        }
        if (this.printOrientation != 0) {
            writer.writeAttributeUri("style:print-orientation", PageOrientation2.formatOrientation(this.printOrientation));
        }
        if (this.marginLeft != null) {
            writer.writeAttributeUri("fo:margin-left", this.marginLeft);
        }
        if (this.marginRight != null) {
            writer.writeAttributeUri("fo:margin-right", this.marginRight);
        }
        if (this.marginTop != null) {
            writer.writeAttributeUri("fo:margin-top", this.marginTop);
        }
        if (this.marginBottom != null) {
            writer.writeAttributeUri("fo:margin-bottom", this.marginBottom);
        }
        if (this.margin != null) {
            writer.writeAttributeUri("fo:margin", this.margin);
        }
        if (this.border != null) {
            writer.writeAttributeUri("fo:border", this.border);
        }
        if (this.borderTop != null) {
            writer.writeAttributeUri("fo:border-top", this.borderTop);
        }
        if (this.borderBottom != null) {
            writer.writeAttributeUri("fo:border-bottom", this.borderBottom);
        }
        if (this.borderLeft != null) {
            writer.writeAttributeUri("fo:border-left", this.borderLeft);
        }
        if (this.borderRight != null) {
            writer.writeAttributeUri("fo:border-right", this.borderRight);
        }
        if (this.borderLineWidth != null) {
            writer.writeAttributeUri("style:border-line-width", this.borderLineWidth);
        }
        if (this.borderLineWidthTop != null) {
            writer.writeAttributeUri("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (this.borderLineWidthBottom != null) {
            writer.writeAttributeUri("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (this.borderLineWidthLeft != null) {
            writer.writeAttributeUri("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (this.borderLineWidthRight != null) {
            writer.writeAttributeUri("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (this.padding != null) {
            writer.writeAttributeUri("fo:padding", this.padding);
        }
        if (this.paddingTop != null) {
            writer.writeAttributeUri("fo:padding-top", this.paddingTop);
        }
        if (this.paddingBottom != null) {
            writer.writeAttributeUri("fo:padding-bottom", this.paddingBottom);
        }
        if (this.paddingLeft != null) {
            writer.writeAttributeUri("fo:padding-left", this.paddingLeft);
        }
        if (this.paddingRight != null) {
            writer.writeAttributeUri("fo:padding-right", this.paddingRight);
        }
        if (this.shadow != null) {
            writer.writeAttributeUri("style:shadow", this.shadow);
        }
        if (this.backgroundColor != null) {
            writer.writeAttributeUri("fo:background-color", this.backgroundColor);
        }
        if (this.registerTruthRefStyleName != null) {
            writer.writeAttributeUri("style:register-truth-ref-style-name", this.registerTruthRefStyleName);
        }
        if (this.print != null) {
            writer.writeAttributeUri("style:print", this.print);
        }
        if (this.printPageOrder != 0) {
            writer.writeAttributeUri("style:print-page-order", TextDirection4.format(this.printPageOrder));
        }
        if (this.firstPageNumber != null) {
            writer.writeAttributeUri("style:first-page-number", this.firstPageNumber);
        }
        if (this.scaleTo != null) {
            writer.writeAttributeUri("style:scale-to", this.scaleTo);
        }
        // Masking keeps the check to the low 32 bits: 4294967295L is skipped as absent, while 10L
        // passes the check and is written through XmlConvert.formatLong.
        if ((this.scaleToPages & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("style:scale-to-pages", XmlConvert.formatLong(this.scaleToPages));
        }
        if (this.tableCentering != 0) {
            writer.writeAttributeUri("style:table-centering", ScrollDirection.format(this.tableCentering));
        }
        if (this.footnoteMaxHeight != null) {
            writer.writeAttributeUri("style:footnote-max-height", this.footnoteMaxHeight);
        }
        if (this.writingMode != 0) {
            writer.writeAttributeUri("style:writing-mode", TextDirectionMapper.formatTextDirection(this.writingMode));
        }
        if (this.layoutGridMode != 0) {
            writer.writeAttributeUri("style:layout-grid-mode", ConnectorLineKind.formatConnectorLine(this.layoutGridMode));
        }
        if (this.layoutGridBaseHeight != null) {
            writer.writeAttributeUri("style:layout-grid-base-height", this.layoutGridBaseHeight);
        }
        if (this.layoutGridRubyHeight != null) {
            writer.writeAttributeUri("style:layout-grid-ruby-height", this.layoutGridRubyHeight);
        }
        if ((this.layoutGridLines & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("style:layout-grid-lines", XmlConvert.formatLong(this.layoutGridLines));
        }
        if (this.layoutGridColor != null) {
            writer.writeAttributeUri("style:layout-grid-color", this.layoutGridColor);
        }
        if (this.layoutGridRubyBelow != -1) {
            writer.writeAttributeUri("style:layout-grid-ruby-below", (this.layoutGridRubyBelow == 1) ? "true" : "false");
        }
        if (this.layoutGridPrint != -1) {
            writer.writeAttributeUri("style:layout-grid-print", (this.layoutGridPrint == 1) ? "true" : "false");
        }
        if (this.layoutGridDisplay != -1) {
            writer.writeAttributeUri("style:layout-grid-display", (this.layoutGridDisplay == 1) ? "true" : "false");
        }
        // Style children are written first, in the order they were added, each under the style
        // element name with its own name as the value.
        Iterator<NamedObject> iterator = this.styleChildren.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // Entries whose name is not at position 47, 48 or 49 match no case and are skipped
                // without output.
                switch (keys.indexOf(entry.getName())) {
                    case 47:
                        ((ImageFill) entry.getValue()).writeElement("style", writer, entry.getName());
                        break;
                    case 48:
                        ((ColumnLayout) entry.getValue()).writeElement("style", writer, entry.getName());
                        break;
                    case 49:
                        ((LineStyle) entry.getValue()).writeElement("style", writer, entry.getName());
                        break;
                }
            }
        } finally {
            // Disposes the iterator if it implements IDisposable, even if writing a child throws;
            // the second iterator below is handled the same way.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator<HeaderFooterElement> headerIterator = this.children.iterator();
        try {
            while (headerIterator.hasNext()) {
                // These children are written after the style children, passing empty strings for
                // the element name and value.
                headerIterator.next().writeElement("", writer, "");
            }
        } finally {
            if (TypeHelper.isInstanceOf(headerIterator, IDisposable.class)) {
                ((IDisposable) headerIterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Returns the page width exactly as read, or null if the attribute was absent.
     */
    public final String getPageWidth() {
        return this.pageWidth;
    }

    /**
     * Passing null leaves fo:page-width out of the written output.
     */
    public final void setPageWidth(String value) {
        this.pageWidth = value;
    }

    public final String getPageHeight() {
        return this.pageHeight;
    }

    /**
     * Passing null leaves fo:page-height out of the written output.
     */
    public final void setPageHeight(String value) {
        this.pageHeight = value;
    }

    /**
     * Returns the code from PageOrientation2.parseOrientation, or 0 when the attribute was absent.
     */
    public final int getPrintOrientation() {
        return this.printOrientation;
    }

    /**
     * Setting 0 marks the orientation absent, so writeElement leaves style:print-orientation out.
     */
    public final void setPrintOrientation(int value) {
        this.printOrientation = value;
    }

    /**
     * Positions 0 to 46 are attribute names and 47 to 49 are child element names; the switches in
     * the constructor and writeElement depend on these positions, so inserting or reordering an
     * entry shifts every later case.
     */
    private static final NameIndex keys = new NameIndex(
            new String[]
                    {
                            "fo:page-width",
                            "fo:page-height",
                            "style:num-format",
                            "style:num-letter-sync",
                            "style:num-prefix",
                            "style:num-suffix",
                            "style:paper-tray-name",
                            "style:print-orientation",
                            "fo:margin-left",
                            "fo:margin-right",
                            "fo:margin-top",
                            "fo:margin-bottom",
                            "fo:margin",
                            "fo:border",
                            "fo:border-top",
                            "fo:border-bottom",
                            "fo:border-left",
                            "fo:border-right",
                            "style:border-line-width",
                            "style:border-line-width-top",
                            "style:border-line-width-bottom",
                            "style:border-line-width-left",
                            "style:border-line-width-right",
                            "fo:padding",
                            "fo:padding-top",
                            "fo:padding-bottom",
                            "fo:padding-left",
                            "fo:padding-right",
                            "style:shadow",
                            "fo:background-color",
                            "style:register-truth-ref-style-name",
                            "style:print",
                            "style:print-page-order",
                            "style:first-page-number",
                            "style:scale-to",
                            "style:scale-to-pages",
                            "style:table-centering",
                            "style:footnote-max-height",
                            "style:writing-mode",
                            "style:layout-grid-mode",
                            "style:layout-grid-base-height",
                            "style:layout-grid-ruby-height",
                            "style:layout-grid-lines",
                            "style:layout-grid-color",
                            "style:layout-grid-ruby-below",
                            "style:layout-grid-print",
                            "style:layout-grid-display",
                            "background-image",
                            "columns",
                            "footnote-sep"
                    });
}
