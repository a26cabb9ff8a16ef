/*
 * Models an OpenDocument data pilot table element: a set of table: attributes, at most one data
 * source child kept as a NamedObject, and a list of data-pilot-field children. Both constructors
 * call setDefaults first, so parsed attributes override the defaults and the field list exists
 * before children are appended. writeElement always writes the name and target range, and writes
 * the other attributes only when they are non-null or differ from their defaults. It then writes
 * the source, then every field in list order. The single attributeNames table holds both attribute
 * names (0 to 8) and child names (9 to 14), and its positions are hard-coded in the switches.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SpreadsheetTable extends TextElementBase {
    private String tableName;
    private String applicationData;
    private int grandTotal;
    private boolean ignoreEmptyRows;
    private boolean identifyCategories;
    private String targetRangeAddress;
    private String buttons;
    private boolean showFilterButton;
    private boolean drillDownOnDoubleClick;
    /**
     * Only the last source child read is kept, since each source case overwrites it.
     */
    private NamedObject source; // database-source-sql | database-source-query | database-source-table | source-service | source-cell-range

    /**
     * Filled in document order by the parsing constructor and written back in that same order.
     */
    private List<DataPilotField> fields;

    static {
        // Static initializers run in textual order, so this assignment happens before any
        // constructor can call setDefaults, which copies grandTotalBoth into grandTotal.
        grandTotalBoth = RowColumnKind.parse("both");
    }

    private static final NameIndex attributeNames = new NameIndex(
            "table:name",
            "table:application-data",
            "table:grand-total",
            "table:ignore-empty-rows",
            "table:identify-categories",
            "table:target-range-address",
            "table:buttons",
            "table:show-filter-button",
            "table:drill-down-on-double-click",
            "database-source-sql",
            "database-source-query",
            "database-source-table",
            "source-service",
            "source-cell-range",
            "data-pilot-field"
    );

    /**
     * Holds the parsed value of "both", the default grand-total setting; writeElement omits the
     * attribute when grandTotal equals it.
     */
    public static final int grandTotalBoth;

    public SpreadsheetTable(final XmlReader2 reader) {
        setDefaults();
        readAttributes(reader, new AttributeHandler(){
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: tableName = value; return true;
                    case 1: applicationData = value; return true;
                    // RowColumnKind.parse turns the text into the same int form as grandTotalBoth,
                    // so the comparison in writeElement works on parsed values.
                    case 2: grandTotal = RowColumnKind.parse(value); return true;
                    case 3: ignoreEmptyRows = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value); return true;
                    case 4: identifyCategories = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value); return true;
                    case 5: targetRangeAddress = value; return true;
                    case 6: buttons = value; return true;
                    case 7: showFilterButton = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value); return true;
                    case 8: drillDownOnDoubleClick = com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.toBoolean(value); return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2(){
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 9: source = new NamedObject("database-source-sql", new DatabaseSqlElement(reader)); break;
                    case 10: source = new NamedObject("database-source-query", new DataSourceReference(reader)); break;
                    case 11: source = new NamedObject("database-source-table", new DatabaseRangeElement(reader)); break;
                    case 12: source = new NamedObject("source-service", new TableSource3(reader)); break;
                    case 13: source = new NamedObject("source-cell-range", new DatabaseRange(reader)); break;
                    case 14: {
                        final DataPilotField field = new DataPilotField(reader);
                        // Unlike the source, fields accumulate: three data-pilot-field children
                        // give a list of three, in the order they appeared.
                        fields.addItem(field);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SpreadsheetTable() {
        setDefaults();
    }

    private void setDefaults() {
        grandTotal = grandTotalBoth;
        ignoreEmptyRows = false;
        identifyCategories = false;
        // These two flags default to true while the other two default to false, which is why
        // writeElement tests them the opposite way.
        showFilterButton = true;
        drillDownOnDoubleClick = true;
        fields = new List<DataPilotField>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // table:name and table:target-range-address are written unconditionally, even when null.
        writer.writeAttributeUri("table:name", tableName);
        if (applicationData != null) {
            writer.writeAttributeUri("table:application-data", applicationData);
        }
        if (grandTotal != grandTotalBoth) {
            writer.writeAttributeUri("table:grand-total", RowColumnKind.format(grandTotal));
        }
        // Written only when true, so the value is always "true"; a false flag is left out, and the
        // default of false restores it on the next read.
        if (ignoreEmptyRows) {
            writer.writeAttributeUri("table:ignore-empty-rows", ignoreEmptyRows ? "true" : "false");
        }
        if (identifyCategories) {
            writer.writeAttributeUri("table:identify-categories", identifyCategories ? "true" : "false");
        }
        writer.writeAttributeUri("table:target-range-address", targetRangeAddress);
        if (buttons != null) {
            writer.writeAttributeUri("table:buttons", buttons);
        }
        // Written only when false: showFilterButton false writes "false" and true writes nothing,
        // which setDefaults turns back into true on the next read.
        if (!showFilterButton) {
            writer.writeAttributeUri("table:show-filter-button", showFilterButton ? "true" : "false");
        }
        if (!drillDownOnDoubleClick) {
            writer.writeAttributeUri("table:drill-down-on-double-click", drillDownOnDoubleClick ? "true" : "false");
        }
        if (source != null) {
            // The stored element name picks the cast; a name not at indices 9 to 13 matches no
            // case, and the source is not written.
            switch (attributeNames.indexOf(source.getName())) {
                case 9: ((DatabaseSqlElement) source.getValue()).writeElement("table", writer, source.getName()); break;
                case 10: ((DataSourceReference) source.getValue()).writeElement("table", writer, source.getName()); break;
                case 11: ((DatabaseRangeElement) source.getValue()).writeElement("table", writer, source.getName()); break;
                case 12: ((TableSource3) source.getValue()).writeElement("table", writer, source.getName()); break;
                case 13: ((DatabaseRange) source.getValue()).writeElement("table", writer, source.getName()); break;
            }
        }
        // The iterator is disposed in the finally block if it implements IDisposable, so disposal
        // happens even when a field's writeElement throws.
        Iterator iter = fields.iterator();
        try {
            while (iter.hasNext()) {
                final DataPilotField dataPilotField = (DataPilotField)iter.next();
                dataPilotField.writeElement("table", writer, "data-pilot-field");
            }
        } finally {
            // Release the iterator if it holds resources.
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
        writer.writeEndElement();
    }
}
