/*
 * Models a sort field with three table: attributes: an unsigned field number, a data type string
 * and a sort order code from SortOrders. The order defaults to ASCENDING. writeElement leaves
 * table:order out when the order has that value, so an ascending field round-trips without the
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SortField extends TextElementBase {
    /**
     * Stays 0 when the attribute is absent, since initDefaults does not set it.
     */
    private long fieldNumber;   // UnsignedInt
    private String dataType;
    private int order;

    /**
     * Derived through parseSortOrder, so it equals the code the parser returns for "ascending".
     * The default and the write-time comparison both depend on that.
     */
    public static final int ASCENDING = SortOrders.parseSortOrder("ascending");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:field-number",
            "table:data-type",
            "table:order");

    public SortField(final XmlReader2 reader) {
        this.initDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        fieldNumber = parseUnsignedLong(value);
                        return true;
                    case 1:
                        dataType = value;
                        return true;
                    case 2:
                        order = SortOrders.parseSortOrder(value);
                        return true;
                }
                return false;
            }
        });

        // Any content of the element is discarded after the attributes are read.
        this.skipElement(reader);
    }

    public SortField() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.order = SortField.ASCENDING;
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {
        // start
        writer.writeAttributeValue(prefix, name, null);

        // attributes
        writer.writeAttributeUri("table:field-number", XmlConvert.formatUnsignedLong(this.fieldNumber));
        // Field number and data type are written on every call, while the order is conditional.
        writer.writeAttributeUri("table:data-type", this.dataType);
        if (this.order != SortField.ASCENDING) {
            // Any order code other than ASCENDING is written back as the name that formatSortOrder
            // gives for it.
            writer.writeAttributeUri("table:order", SortOrders.formatSortOrder(this.order));
        }

        // done
        writer.endElement();
    }
}
