/*
 * Holds at most one numeric child, chosen among extremeValue, number and percent, read from an
 * XmlReader2 and written back under prefix cx. Reading wraps the parsed child in a NamedObject
 * tagged with its element name. Writing looks that tag up in the same names table to cast the
 * value back to its class, so the table order and both switches must stay aligned.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class NumericValueElement extends TextElementBase {
    /**
     * Only one choice is kept; if several recognised children appear, the last one read replaces
     * the earlier ones.
     */
    private NamedObject value;

    private static final NameIndex names = new NameIndex(
            "extremeValue",
            "number",
            "percent"
    );

    public NumericValueElement(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (names.indexOf(reader.getName())) {
                    case /* 0UL = extremeValue */0:
                        value = new NamedObject("extremeValue", new SimpleElement5(reader));
                        break;
                    case /* 1UL = number */1:
                        value = new NamedObject("number", new NumericValue2(reader));
                        break;
                    case /* 2UL = percent */2:
                        value = new NamedObject("percent", new DoubleValue(reader));
                        break;
                    default:
                        // An unrecognised name returns false and leaves value as it was.
                        return false;
                }
                return true;
            }
        });
    }

    public NumericValueElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // A default-constructed instance has no value and writes only an empty element.
        if (value != null) {
            // The tag stored at read time picks the cast, e.g. a value tagged "percent" gives
            // index 2 and is written through DoubleValue.
            switch (names.indexOf(value.getName())) {
                case /* 0UL = extremeValue */0: {
                    ((SimpleElement5) value.getValue()).writeElement("cx", writer, value.getName());
                    break;
                }
                case /* 1UL = number */1: {
                    ((NumericValue2) value.getValue()).writeElement("cx", writer, value.getName());
                    break;
                }
                case /* 2UL = percent */2: {
                    ((DoubleValue) value.getValue()).writeElement("cx", writer, value.getName());
                    break;
                }
            }
        }

        writer.writeEndElement();
    }
}
