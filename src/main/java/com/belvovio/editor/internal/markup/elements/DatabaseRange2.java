/*
 * Reads and writes a database range element made of four attributes (table name, table type,
 * database name, condition) and an optional connection-resource child. The reading constructor
 * fills the fields from the reader's attributes and then scans the element's children. The
 * no-argument constructor leaves every field unset so the element can be built in code.
 * writeElement writes only the optional attributes that are set, but it always passes the table
 * name to the writer.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DatabaseRange2 extends TextElementBase {
    private String tableName;
    private int tableType;
    private String databaseName;
    private String condition;
    private HyperlinkElement6 connectionResource;

    /**
     * One index serves both the attribute names (positions 0 to 3) and the child element name
     * (position 4), so reordering this list changes which switch case each name reaches.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "text:table-name", "text:table-type", "text:database-name", "text:condition", "connection-resource");

    public DatabaseRange2(XmlReader2 reader) {
        // Sets the table type to 0, the value writeElement treats as unset, before any parsed
        // attribute can override it.
        resetTableType();

        final XmlReader2 xml = reader;
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // text:table-name
                        DatabaseRange2.this.tableName = value;
                        return true;

                    case 1: // text:table-type
                        DatabaseRange2.this.tableType = QueryCommandType.fromName(value);
                        return true;

                    case 2: // text:database-name
                        DatabaseRange2.this.databaseName = value;
                        return true;

                    case 3: // text:condition
                        DatabaseRange2.this.condition = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                // Matches on the local name of the current child. Only connection-resource at
                // position 4 is consumed; every other child is declined by returning false.
                switch (attributeNames.indexOf(xml.getLocalName())) {
                    case 4:
                        connectionResource = new HyperlinkElement6(xml);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public DatabaseRange2() {
        resetTableType();
    }

    private void resetTableType() {
        tableType = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("text:table-name", tableName);

        // A table type of 0, whether left by resetTableType or parsed from input, is left out of
        // the output.
        if (tableType != 0) {
            writer.writeAttributeUri("text:table-type", QueryCommandType.toName(tableType));
        }

        if (databaseName != null) {
            writer.writeAttributeUri("text:database-name", databaseName);
        }

        if (condition != null) {
            writer.writeAttributeUri("text:condition", condition);
        }

        // The child is written under the form prefix with the fixed name connection-resource,
        // after all attributes and before the element is closed.
        if (connectionResource != null) {
            connectionResource.writeElement("form", writer, "connection-resource");
        }

        writer.writeEndElement();
    }
}
