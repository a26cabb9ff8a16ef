/*
 * Reads a date field element's four attributes and its text content, ignoring any child elements,
 * and writes the field back. Unset values are marked by sentinels: -1 for fixed, and the
 * MIN_DATE_VALUE and ZERO_ADJUST constants for the date and adjustment. initFields copies these
 * sentinels into the field objects, and writeElement omits an attribute while it still equals its
 * sentinel. The text is collected from the reader up to the element's own end tag and written back
 * as a single string.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents a date field element.
 */
public class TextDate extends TextElementBase {

    private byte fixed;
    private String dataStyleName;
    /**
     * Stays the same object for the element's lifetime. Parsed and default values are copied into
     * it with copyTo rather than assigned.
     */
    private DateTimeValue dateValue;
    private TimeSpan2 dateAdjust;
    private String content;

    /**
     * Sentinel for "no date value". writeElement compares against it to decide whether to write
     * text:date-value.
     */
    public static final DateTimeValue MIN_DATE_VALUE = DateTimeValue.MIN_VALUE
            .copy();
    /**
     * Sentinel for "no adjustment". A zero duration is never written as text:date-adjust.
     */
    public static final TimeSpan2 ZERO_ADJUST = TimeSpan2.Zero.copy();

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {
        "text:fixed", "style:data-style-name", "text:date-value", "text:date-adjust"
    });

    public TextDate(final XmlReader2 reader) {
        // The holder objects must exist before initFields, because initFields copies the sentinels
        // into them.
        this.dateValue = new DateTimeValue();
        this.dateAdjust = new TimeSpan2();
        this.initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (TextDate.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        TextDate.this.fixed = TextElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        TextDate.this.dataStyleName = value;
                        return true;
                    case 2:
                        // The parsed date is copied into the existing dateValue holder, replacing
                        // the MIN_DATE_VALUE default.
                        DateTimeValue.parse(value, BindingContext.getCulture(), 16)
                            .copyTo(TextDate.this.dateValue);
                        return true;
                    case 3:
                        parseDuration(value).copyTo(TextDate.this.dateAdjust);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A self-closing element has no content, so content stays null and writeElement writes no
        // text.
        if (reader.isEmptyElement()) {
            return;
        }
        // Records the element's own name so the loop stops only at its matching end tag, not at an
        // end tag of the same node type from a nested element.
        final String name2 = reader.getLocalName();
        boolean skipped = false;
        // Collect text content up to the matching end element; child elements are skipped.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name2))) {
            // After reader.skip() the reader already sits on the next node. Setting skipped makes
            // the loop condition test only for EOF instead of calling read() again, which would
            // pass over that node.
            skipped = false;
            if (reader.getNodeType() == 1) {
                // Every child element takes the default branch and is skipped whole, so text
                // nested inside it never reaches content.
                switch (TextDate.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            // Only nodes of types 3, 13 and 14 contribute text. All other node types are passed
            // over.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // Text pieces are appended in document order, so the text on either side of a skipped
            // child is joined with nothing between.
            this.content = StringHelper.concat(this.content, reader.getValue());
        }
    }

    public TextDate() {
        this.dateValue = new DateTimeValue();
        this.dateAdjust = new TimeSpan2();
        this.initFields();
    }

    private void initFields() {
        // -1 means "fixed" was not given, and writeElement leaves the attribute out.
        this.fixed = -1;
        TextDate.MIN_DATE_VALUE.copyTo(this.dateValue);
        TextDate.ZERO_ADJUST.copyTo(this.dateAdjust);
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }
        // The date is written with seven fractional-second digits and an offset marker, and only
        // when it differs from MIN_DATE_VALUE.
        if (DateTimeValue.notEqual(this.dateValue, TextDate.MIN_DATE_VALUE)) {
            writer.writeAttributeString("text:date-value", XmlConvert.toString(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (TimeSpan2.notEqual(this.dateAdjust, TextDate.ZERO_ADJUST)) {
            // The adjustment is written only when it is not zero.
            writer.writeAttributeString("text:date-adjust", formatDuration(this.dateAdjust.copy()));
        }
        if (this.content != null) {
            // The text is written after all attributes, as the element's only content.
            writer.writeString(this.content);
        }
        writer.writeEndElement();
    }

    /**
     * Returns the tri-state byte: -1 when the attribute was absent, 1 for true, anything else for
     * false.
     */
    public final byte getFixed() {
        return this.fixed;
    }

    public final String getContent() {
        return this.content;
    }

}
