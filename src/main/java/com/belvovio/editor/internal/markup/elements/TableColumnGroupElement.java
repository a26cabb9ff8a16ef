/*
 * Reads a table column group made of a table:display flag and an ordered mix of nested groups,
 * column blocks, single columns and header-column blocks, each stored with its element name.
 * Groups nest by recursion into this class. writeElement writes the flag only when it is false,
 * then writes every child in stored order with the table prefix and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TableColumnGroupElement extends TextElementBase {
    /**
     * Defaults to true; only false is ever written out.
     */
    private boolean display;
    /**
     * The stored name, not the object's class, decides the cast on write. table-columns and
     * table-header-columns both hold a TableGrid and are told apart only by that name.
     */
    private List<NamedObject> columns;

    /**
     * Index 0 is the only attribute and indices 1 to 4 are child element names. The attribute
     * switch declines the child names, and the child switch never matches table:display.
     */
    private static final NameIndex attributeKeys = new NameIndex("table:display", "table-column-group", "table-columns", "table-column", "table-header-columns");

    public TableColumnGroupElement(XmlReader2 reader) {
        // Defaults are set first, so an absent table:display leaves display true and columns is a
        // non-null list before children are added.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0:
                    display = XmlConvert.toBoolean(value);
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Unrecognised child names return false and are not added to the list.
                switch (attributeKeys.indexOf(reader.getName())) {
                case 1:
                    TableColumnGroupElement tableColumnGroup = new TableColumnGroupElement(reader);
                    columns.addItem(new NamedObject("table-column-group", tableColumnGroup));
                    break;

                case 2:
                    TableGrid tableColumns = new TableGrid(reader);
                    columns.addItem(new NamedObject("table-columns", tableColumns));
                    break;

                case 3:
                    TableColumn2 tableColumn = new TableColumn2(reader);
                    columns.addItem(new NamedObject("table-column", tableColumn));
                    break;

                case 4:
                    TableGrid tableHeaderColumns = new TableGrid(reader);
                    columns.addItem(new NamedObject("table-header-columns", tableHeaderColumns));
                    break;

                default:
                    return false;
                }

                return true;
            }
        });
    }

    public TableColumnGroupElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        display = true;
        columns = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String nodeName) {
        writer.writeAttributeValue(prefix, nodeName, null);
        // The attribute is omitted while display is true, matching the reset default, so rereading
        // the output restores true.
        if (!display) {
            writer.writeAttributeUri("table:display", display ? "true" : "false");
        }
        // Child elements are written in the order they were read.
        Iterator iterator = columns.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // For example, an entry named table-header-columns has index 4, is cast to
                // TableGrid, and is written with prefix table and name table-header-columns. A
                // name outside 1 to 4 writes nothing.
                switch (attributeKeys.indexOf(entry.getName())) {
                case 1:
                    ((TableColumnGroupElement) entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                case 2:
                    ((TableGrid) entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                case 3:
                    ((TableColumn2) entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                case 4:
                    ((TableGrid) entry.getValue()).writeElement("table", writer, entry.getName());
                    continue;
                default:
                    continue;
                }
            }
        } finally {
            // Disposing in finally releases the iterator even when a child's writeElement throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }

}
