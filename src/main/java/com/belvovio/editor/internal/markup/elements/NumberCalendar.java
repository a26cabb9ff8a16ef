/*
 * Keeps the raw number:calendar attribute of an element and writes it back unchanged. The handler
 * refuses all other attributes, and the element's content is passed to skipElement.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * Holds the number:calendar attribute of an element.
 * 
 *
 */
public class NumberCalendar extends TextElementBase {
    private String calendar;

    private static final NameIndex calendarAttributeName = new NameIndex("number:calendar");

    public NumberCalendar(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (calendarAttributeName.indexOf(name)) {
                    case 0:
                        calendar = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public NumberCalendar() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // When no calendar was read or set, the element is written bare and no namespace
        // declaration is added.
        if (calendar != null) {
            // Adds the datastyle namespace declaration under the odfnum prefix only when
            // resolveUri finds no binding for that URI, so no second declaration is written when
            // one is already in scope.
            if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                writer.writeNamespacedAttribute("xmlns", "odfnum", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }

            writer.writeAttributeUri("number:calendar", calendar);
        }

        writer.writeEndElement();
    }
}
