/*
 * Represents an element carrying number:style and number:calendar attributes. The reading
 * constructor parses both attributes and skips any content. writeElement writes the style back
 * only when it differs from defaultStyle, and the calendar only when it is set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NumberStyle7 extends TextElementBase {
    private int numberStyle;
    private String calendar;

    /**
     * Parsed once from the name short. A style equal to this value is not written, so short
     * round-trips as an absent attribute.
     */
    public static final int defaultStyle = ShortOrLongForm.parse("short");

    private static final NameIndex attributeNames = new NameIndex("number:style", "number:calendar");

    public NumberStyle7(XmlReader2 reader) {
        resetStyle();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // number:style
                        NumberStyle7.this.numberStyle = ShortOrLongForm.parse(value);
                        return true;

                    case 1: // number:calendar
                        NumberStyle7.this.calendar = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public NumberStyle7() {
        resetStyle();
    }

    private void resetStyle() {
        numberStyle = defaultStyle;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (numberStyle != defaultStyle) {
            writer.writeAttributeUri("number:style", ShortOrLongForm.format(numberStyle));
        }

        if (calendar != null) {
            // Before writing the calendar, the writer is asked whether the data style namespace is
            // already bound. If it is not, an odfnum prefix declaration for it is added on this
            // element, so the declaration appears only when a calendar is present.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odfnum", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }

            writer.writeAttributeUri("number:calendar", calendar);
        }

        writer.writeEndElement();
    }
}
