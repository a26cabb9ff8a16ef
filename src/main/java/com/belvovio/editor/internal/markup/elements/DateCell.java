/*
 * Holds a cell's value type and date value, read from one element's attributes, and writes them
 * back as an element. Both constructors run initDefaults first. writeElement leaves out any
 * attribute still equal to its default, so a source element with no attributes goes back out with
 * none.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DateCell extends TextElementBase {
    public DateCell(XmlReader2 reader) {
        // Field initializers run before this body, so dateValue already exists when initDefaults
        // copies DEFAULT_DATE into it; attributes read next overwrite these defaults.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        valueType = value;
                        return true;
                    case 1:
                        // The parsed date is copied into the existing dateValue object rather than
                        // replacing the field.
                        DateTimeValue.parse(value, BindingContext.getInvariant(), 16).copyTo(dateValue);
                        return true;
                }

                return false;
            }
        });

        skipElement(reader);
    }

    private String valueType;
    private DateTimeValue dateValue = new DateTimeValue();

    public static final DateTimeValue DEFAULT_DATE = DateTimeValue.MIN_VALUE.copy();

    private void initDefaults() {
        valueType = "date";
        DEFAULT_DATE.copyTo(dateValue);
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:value-type", "table:date-value");

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, String localPart) {
        writer.writeAttributeValue(prefix, localPart, null);

        // Example: a cell read with table:value-type set to date writes no value-type attribute,
        // the same as a cell that had none.
        if (!"date".equals(valueType)) {
            writer.writeAttributeUri("table:value-type", valueType);
        }

        // An unchanged date writes no date-value attribute.
        if (DateTimeValue.notEquals(dateValue, DEFAULT_DATE)) {
            writer.writeAttributeUri("table:date-value", XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        writer.writeEndElement();
    }

    public DateCell() {
        initDefaults();
    }
}
