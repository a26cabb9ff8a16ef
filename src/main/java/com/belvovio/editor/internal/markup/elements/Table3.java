/*
 * Models a DrawingML table made of optional table properties, a column grid and an ordered list of
 * rows, either read from XML or built through the add methods. The reader constructor creates the
 * row list first and then appends each tr child in document order. writeElement emits the
 * properties, the grid and every row in that order under the a prefix. The no-argument constructor
 * also creates an empty grid, which writeElement needs because it writes the grid without a null
 * check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class Table3 extends TextElementBase {
    private TableProperties2 tableProperties;
    private GridColumnList tableGrid;
    /**
     * Created before reading so the filter can append to it. The order of insertion is the order
     * in which rows are written.
     */
    private List<TableRow2> rows;

    private static final NameIndex elementNames = new NameIndex("tblPr", "tblGrid", "tr");

    public Table3(XmlReader2 reader) {
        initRows();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    // A second tblPr or tblGrid child replaces the first, while every tr is kept.
                    case 0: tableProperties = new TableProperties2(reader); break;
                    case 1: tableGrid = new GridColumnList(reader); break;
                    case 2:
                        TableRow2 row = new TableRow2(reader);
                        rows.addItem(row);
                        break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public Table3() {
        initRows();
        tableGrid = new GridColumnList();
    }

    private void initRows() {
        rows = new List<TableRow2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Binds prefix a to the DrawingML namespace whatever prefix is passed in. It then declares
        // r, m, w, wp and a14 only where the writer doesn't already resolve their URIs, so
        // declarations made by an enclosing element are not repeated.
        writer.writeAttributeValue("a", name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (tableProperties != null) { tableProperties.writeElement("a", writer, "tblPr"); }
        tableGrid.writeElement("a", writer, "tblGrid");
        Iterator<TableRow2> iterator = rows.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("a", writer, "tr");
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Creates the single properties object and returns it for the caller to fill. Throws if one
     * was already added or read.
     */
    public final TableProperties2 addTableProperties() {
        if (tableProperties != null) {
            throw new Exception("Only one <tblPr> element can be added.");
        }

        tableProperties = new TableProperties2();
        return tableProperties;
    }

    /**
     * Appends a new empty row after any rows read or added earlier and returns it so the caller
     * can fill it.
     */
    public final TableRow2 addRow() {
        TableRow2 row = new TableRow2();
        rows.addItem(row);
        return row;
    }

    public final TableProperties2 getTableProperties() {
        return tableProperties;
    }

    public final GridColumnList getTableGrid() {
        return tableGrid;
    }

    public final TableRow2[] getRows() {
        return rows.toArray(new TableRow2[0]);
    }
}
