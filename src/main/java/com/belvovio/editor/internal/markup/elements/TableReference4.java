/*
 * Reads and writes an element with a table name, mapped to an int code through FormulaAuditAction,
 * and a table index kept as an unsigned value in a long. Both attributes are always written, with
 * no check against a default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TableReference4 extends TextElementBase {

    private int tableName;
    /**
     * A long holds the value read by parseUnsignedLong, and the value is written back through
     * XmlConvert.formatUInt32.
     */
    private long tableIndex;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("table:name", "table:index");

    public TableReference4(XmlReader2 reader) {
        setDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        tableName = FormulaAuditAction.fromName(value);
                        return true;
                    case 1:
                        tableIndex = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public TableReference4() {
        setDefaults();
    }

    /**
     * Only tableName is reset here; tableIndex keeps Java's initial 0 when the attribute is
     * absent.
     */
    private void setDefaults() {
        tableName = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Both attributes are written unconditionally, so a default-constructed object writes code
        // 0 and index 0.
        writer.writeAttributeUri("table:name", FormulaAuditAction.toName(tableName));
        writer.writeAttributeUri("table:index", XmlConvert.formatUInt32(tableIndex));
        writer.writeEndElement();
    }
}
