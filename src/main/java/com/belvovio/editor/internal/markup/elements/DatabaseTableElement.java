/*
 * Holds a database table reference: five attributes read from the element, plus an optional
 * connection-resource child parsed as a HyperlinkElement6. Defaults are set before attributes are
 * read, so absent attributes keep sentinel values. writeElement compares against those same
 * sentinels to decide what to omit. The table type goes through QueryCommandType in both
 * directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DatabaseTableElement extends TextElementBase {
    private String tableName;
    /**
     * A code from QueryCommandType; 0 is the default and is not written.
     */
    private int tableType;
    private String databaseName;
    private String condition;
    /**
     * An unsigned value held in a long; 4294967295 (all 32 low bits set) marks it as unset.
     */
    private long rowNumber;
    private HyperlinkElement6 connectionForm;
    /**
     * Index 5 is not an attribute: the child filter uses it to recognise the connection-resource
     * element.
     */
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex attributeNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("text:table-name", "text:table-type", "text:database-name", "text:condition", "text:row-number", "connection-resource");
    
    public DatabaseTableElement(final XmlReader2 reader) {
        // Must run before readAttributes, so parsed values overwrite the defaults rather than the
        // other way round.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (DatabaseTableElement.attributeNames.indexOf(name)) {
                    case 0: {
                        DatabaseTableElement.this.tableName = value;
                        return true;
                    }
                    case 1: {
                        DatabaseTableElement.this.tableType = QueryCommandType.fromName(value);
                        return true;
                    }
                    case 2: {
                        DatabaseTableElement.this.databaseName = value;
                        return true;
                    }
                    case 3: {
                        DatabaseTableElement.this.condition = value;
                        return true;
                    }
                    case 4: {
                        DatabaseTableElement.this.rowNumber = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Looks up the reader's current local name; only index 5 builds a child, and a
                // second connection-resource replaces the first.
                switch (DatabaseTableElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 5: {
                        DatabaseTableElement.this.connectionForm = new HyperlinkElement6(reader);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public DatabaseTableElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.tableType = 0;
        this.rowNumber = 4294967295L;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Written even when tableName is null, unlike the optional attributes below.
        writer.writeAttributeUri("text:table-name", this.tableName);
        if (this.tableType != 0) {
            writer.writeAttributeUri("text:table-type", QueryCommandType.toName(this.tableType));
        }
        if (this.databaseName != null) {
            writer.writeAttributeUri("text:database-name", this.databaseName);
        }
        if (this.condition != null) {
            writer.writeAttributeUri("text:condition", this.condition);
        }
        // Only the low 32 bits are compared. The default 4294967295 is omitted, 12 is written as
        // text:row-number="12", and 8589934591, whose low 32 bits are all set, is omitted too.
        if ((this.rowNumber & 4294967295L) != 0xFFFFFFFFL) {
            writer.writeAttributeUri("text:row-number", XmlConvert.toXmlString(this.rowNumber));
        }
        if (this.connectionForm != null) {
            // The child is written with the form prefix under the local name connection-resource.
            this.connectionForm.writeElement("form", writer, "connection-resource");
        }
        writer.writeEndElement();
    }
}
