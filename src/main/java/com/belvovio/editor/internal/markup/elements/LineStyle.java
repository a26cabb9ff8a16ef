package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Style of line that separate adjacent columns of text.
 */
public class LineStyle extends TextElementBase {

    /**
     * Default adjustment value, "left".
     */
    public static final int leftAlign = HorizontalAlignmentConverter.parse("left");

    /**
     * Width of the separator line.
     */
    private String width;

    /**
     * Relative width of the separator line.
     */
    private String relWidth;

    /**
     * Color of the separator line.
     */
    private String color;

    /**
     * Style of the separator line.
     *
     * @see BorderStyle4
     */
    private int lineStyle;

    /**
     * Adjustment of the separator line.
     *
     * @see HorizontalAlignmentConverter
     * @see #leftAlign
     */
    private int adjustment;

    /**
     * Amount of white space added before the column separator line.
     */
    private String distBefore;

    /**
     * Amount of white space added after the column separator line.
     */
    private String distAfter;
    private static final NameIndex names;

    /**
     * lineStyle 0 and left adjustment are the defaults that writeElement omits, so they must stay
     * in step with the checks there.
     */
    private void resetDefaults() {
        this.lineStyle = 0;
        this.adjustment = LineStyle.leftAlign;
    }

    static {
        // Table positions 0 to 6 correspond to the cases in the attribute handler below, in the
        // same order.
        names = new NameIndex("style:width", "style:rel-width", "style:color", "style:line-style", "style:adjustment", "style:distance-before-sep", "style:distance-after-sep");
    }

    /**
     * Initializes a new instance of the {@link LineStyle} class.
     *
     * @param reader XML reader.
     */
    public LineStyle(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        LineStyle.this.width = value;
                        return true;
                    case 1:
                        LineStyle.this.relWidth = value;
                        return true;
                    case 2:
                        LineStyle.this.color = value;
                        return true;
                    case 3:
                        // BorderStyle4 numbering is used here, and writeElement formats it back
                        // through BorderStyle4.
                        LineStyle.this.lineStyle = BorderStyle4.parse(value);
                        return true;
                    case 4:
                        LineStyle.this.adjustment = HorizontalAlignmentConverter.parse(value);
                        return true;
                    case 5:
                        LineStyle.this.distBefore = value;
                        return true;
                    case 6:
                        LineStyle.this.distAfter = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are kept; any child content of the source element is skipped.
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link LineStyle} class.
     */
    public LineStyle() {
        this.resetDefaults();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Width and relative width are passed on without a null check, unlike the optional
        // attributes that follow.
        writer.writeAttributeUri("style:width", this.width);
        writer.writeAttributeUri("style:rel-width", this.relWidth);
        if (this.color != null) {
            writer.writeAttributeUri("style:color", this.color);
        }

        // 0 is the reset default, so a line style that parses to 0 is not written back.
        if (this.lineStyle != 0) {
            writer.writeAttributeUri("style:line-style", BorderStyle4.format(this.lineStyle));
        }

        // Left is the default, so a source "left" value is not written back, while any other
        // alignment is.
        if (this.adjustment != LineStyle.leftAlign) {
            writer.writeAttributeUri("style:adjustment", HorizontalAlignmentConverter.format(this.adjustment));
        }

        if (this.distBefore != null) {
            writer.writeAttributeUri("style:distance-before-sep", this.distBefore);
        }

        if (this.distAfter != null) {
            writer.writeAttributeUri("style:distance-after-sep", this.distAfter);
        }

        writer.writeEndElement();
    }
}
