/*
 * Carries number:style and number:calendar attributes. Style is kept as a ShortOrLongForm code
 * defaulting to the code for "short", and calendar is a raw string; the element's remaining
 * content is skipped after reading attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NumberStyleElement5 extends TextElementBase {
    private int style;
    private String calendar;

    public static final int DEFAULT_STYLE = ShortOrLongForm.parse("short");

    public NumberStyleElement5(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        style = ShortOrLongForm.parse(value);
                        return true;

                    case 1:
                        calendar = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Attributes are all that is kept; skipElement discards the rest.
        skipElement(reader);
    }

    public NumberStyleElement5() {
        initDefaults();
    }

    private void initDefaults() {
        style = DEFAULT_STYLE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Example: a style parsed from "long" differs from DEFAULT_STYLE and is written; "short"
        // or an absent attribute is omitted.
        if (style != DEFAULT_STYLE) {
            writer.writeAttributeUri("number:style", ShortOrLongForm.format(style));
        }

        if (calendar != null) {
            // Before the calendar attribute is written, the data-style namespace is declared with
            // prefix odfnum, but only when resolveUri returns null for that namespace; otherwise
            // no declaration is added.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odfnum", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }

            writer.writeAttributeUri("number:calendar", calendar);
        }

        writer.writeEndElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "number:style",
            "number:calendar");
}
