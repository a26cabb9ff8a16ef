/*
 * Reads and writes a column separator style element made of five style attributes and no children.
 * Both constructors apply defaults first; reading then overwrites the attributes present and skips
 * the element's content. On write, style, height and color are omitted when they equal their
 * defaults, while width and vertical-align are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColumnSeparator extends TextElementBase {

    public ColumnSeparator(XmlReader2 xmlReader) {
        initDefaults();
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        style = BorderStyle2.parseBorderStyle(value);
                        return true;
                    case 1:
                        width = value;
                        return true;
                    case 2:
                        height = value;
                        return true;
                    case 3:
                        verticalAlign = VerticalAlignments2.fromName(value);
                        return true;
                    case 4:
                        color = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Any child content is discarded, so only the attributes survive a round trip.
        skipElement(xmlReader);
    }

    /**
     * Initializes a new instance of the {@code ColumnSeparator} class.
     */
    public ColumnSeparator() {
        initDefaults();
    }

    /**
     * The style:style attribute.
     */
    private int style;

    /**
     * These defaults must match the comparisons in writeElement: solid style, height "100%" and
     * color "#000000". width has no default and stays null until it is read.
     */
    private void initDefaults() {
        style = DEFAULT_STYLE;
        height = "100%";
        verticalAlign = 0;
        color = "#000000";
    }

    /**
     * The style:width attribute.
     */
    private String width;
    /**
     * The style:height attribute.
     */
    private String height;
    /**
     * The style:vertical-align attribute.
     */
    private int verticalAlign;
    /**
     * The style:color attribute.
     */
    private String color;

    /**
     * The default attribute value.
     */
    public static final int DEFAULT_STYLE = BorderStyle2.parseBorderStyle("solid");

    private static final NameIndex attributeNames = new NameIndex("style:style", "style:width", "style:height", "style:vertical-align", "style:color");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(pref, name,null);

        if (style != DEFAULT_STYLE) {
            writer.writeAttributeUri("style:style", BorderStyle2.formatBorderStyle(style));
        }

        writer.writeAttributeUri("style:width", this.width);

        // The comparison is on exact text, so "100%" is omitted but a different spelling such as
        // "100.0%" is written.
        if (!"100%".equals(this.height)) {
            writer.writeAttributeUri("style:height", this.height);
        }

        // Written even at its default of 0, using whatever name VerticalAlignments2 returns for
        // that value.
        writer.writeAttributeUri("style:vertical-align", VerticalAlignments2.toName(this.verticalAlign));

        if (!"#000000".equals(this.color)) {
            writer.writeAttributeUri("style:color", this.color);
        }

        writer.endElement();
    }
}
