/*
 * Reads and writes a table filter condition with five attributes: a field number, a value, an
 * operator, a case-sensitivity string and a data type. initDefaults sets the data type to 0 before
 * any attribute is read. The reader constructor maps attributes through elementNames and skips the
 * content. writeElement writes all five attributes on every call, converting the data type back to
 * text through FieldValueTypes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TableFilterCondition extends TextElementBase {
    private long fieldNumber;
    private String value;
    private String operator;
    private String caseSensitive;
    private int dataType;

    public TableFilterCondition(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        // Parsed as an unsigned number; writeElement formats it back as an
                        // unsigned 32-bit value.
                        fieldNumber = parseUnsignedLong(value);
                        return true;
                    case 1:
                        // The handler's parameter named value hides the field, so the
                        // outer-instance qualifier is needed; without it the assignment would
                        // change only the parameter.
                        TableFilterCondition.this.value = value;
                        return true;
                    case 2:
                        operator = value;
                        return true;
                    case 3:
                        caseSensitive = value;
                        return true;
                    case 4:
                        // FieldValueTypes turns the type name into the integer code that
                        // formatType later turns back into text.
                        dataType = FieldValueTypes.parseType(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public TableFilterCondition() {
        initDefaults();
    }

    /**
     * Sets the data type to code 0 for both constructors, so a condition without table:data-type
     * still writes the text that FieldValueTypes gives for 0.
     */
    private void initDefaults() {
        dataType = 0;
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(namespaceUri, elementName, null);
        // Every attribute is written on every call; a field number that was never set is written
        // as "0".
        writer.writeAttributeUri("table:field-number", XmlConvert.formatUInt32(fieldNumber));
        writer.writeAttributeUri("table:value", value);
        writer.writeAttributeUri("table:operator", operator);
        writer.writeAttributeUri("table:case-sensitive", caseSensitive);
        writer.writeAttributeUri("table:data-type", FieldValueTypes.formatType(dataType));
        writer.writeEndElement();
    }

    private static final NameIndex elementNames = new NameIndex("table:field-number", "table:value", "table:operator", "table:case-sensitive", "table:data-type");
}
