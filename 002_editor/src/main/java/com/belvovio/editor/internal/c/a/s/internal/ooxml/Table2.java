/*
 * Models a table element with optional properties, a grid and an ordered list of rows. Both
 * constructors create the row list first so that the reader handler and addRow can append to it.
 * The default constructor also creates an empty grid, which writeElement writes without a null
 * check. writeElement always writes the element as "a" in the DrawingML namespace, declares any
 * further namespace prefixes the writer does not already know, and then writes properties, grid
 * and rows in that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.ooxml;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class Table2 extends XmlElementBase {

  // fields
  private TableProperties tableProperties;

  private TableGrid tableGrid;

  private List<TableRow> rows;

  // const
  private static final com.belvovio.editor.internal.c.a.s.internal.util.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.util.NameIndex(
      "tblPr",
      "tblGrid",
      "tr");

  // ctor
  public Table2(final com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader reader) {
    // initialize collections
    this.initRows();

    this.readChildElements(reader, new ElementHandler() {
      @Override
      public final boolean handleElement(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader elementReader) {
        // Each "tr" child appends a row in document order. A repeated "tblPr" or "tblGrid"
        // replaces the earlier object.
        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
          case 0: {
            tableProperties = new TableProperties(reader);
            break;
          }
          case 1: {
            tableGrid = new TableGrid(reader);
            break;
          }
          case 2: {
            TableRow row = new TableRow(reader);
            rows.addItem(row);
            break;
          }
          default: {
            return false;
          }
        }

        return true;
      }

    });
  }

  public Table2() {
    super();

    // initialize collections
    this.initRows();

    this.tableGrid = new TableGrid();
  }

  // methods
  private void initRows() {
    this.rows = new List<TableRow>();
  }

  @Override
  public void writeElement(String nsPrefix, XmlWriter writer, String name) {
    // The nsPrefix argument is not used here. The prefix and namespace are fixed so that the
    // element lands in the DrawingML namespace whatever the caller passes.
    writer.writeStartElement("a", name, "http://schemas.openxmlformats.org/drawingml/2006/main");
    // Each lookup returns null when no prefix is in scope for that namespace. Only then is an
    // xmlns declaration written, so a prefix already declared by an enclosing element is not
    // declared again. These declarations must come while the start tag is still open, before any
    // child element is written.
    String checkAttrPb0 = writer.lookupPrefix(
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    if (checkAttrPb0 == null) {
      writer.writePrefixedAttribute(
          "xmlns",
          "r",
          null,
          "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }

    String checkAttrPb1 = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math");
    if (checkAttrPb1 == null) {
      writer.writePrefixedAttribute(
          "xmlns",
          "m",
          null,
          "http://schemas.openxmlformats.org/officeDocument/2006/math");
    }

    String checkAttrPb2 = writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main");
    if (checkAttrPb2 == null) {
      writer.writePrefixedAttribute(
          "xmlns",
          "w",
          null,
          "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
    }

    String checkAttrPb3 = writer.lookupPrefix(
        "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
    if (checkAttrPb3 == null) {
      writer.writePrefixedAttribute(
          "xmlns",
          "wp",
          null,
          "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
    }

    String checkAttrPb4 = writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main");
    if (checkAttrPb4 == null) {
      writer.writePrefixedAttribute(
          "xmlns",
          "a14",
          null,
          "http://schemas.microsoft.com/office/drawing/2010/main");
    }

    // Properties must come before the grid and the rows. Writing them later would change the
    // element order in the output.
    if (this.tableProperties != null) {
      this.tableProperties.writeElement("a", writer, "tblPr");
    }
    this.tableGrid.writeElement("a", writer, "tblGrid");
    Iterator iterator = this.rows.iterator();
    try {
      while (iterator.hasNext()) {
        ((TableRow) iterator.next()).writeElement("a", writer, "tr");
      }
    } finally {
      // the iterator may hold resources that have to be released
      if (com.belvovio.editor.internal.c.a.s.internal.util.TypeCheck.isInstance(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    writer.writeEndElement();
  }

  /**
   * Creates a new default table properties.<br>
   * Allowed only once.
   *
   * @return the created table properties
   */
  public final TableProperties createTableProperties() {
    // Any existing properties, whether read from a document or created earlier, make this throw
    // rather than replace them. This keeps at most one tblPr per table.
    if (this.tableProperties != null) {
      throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tblPr> element can be added.");
    }

    this.tableProperties = new TableProperties();
    return this.tableProperties;
  }

  /**
   * Adds a new table row with default properties.
   *
   * @return The {@linkplain TableRow row}
   */
  public final TableRow addRow() {
    // The new row goes after all existing rows, so rows are written in the order they were added.
    TableRow row = new TableRow();
    this.rows.addItem(row);
    return row;
  }

  public final TableProperties getTableProperties() {
    return this.tableProperties;
  }

  public final TableGrid getTableGrid() {
    return this.tableGrid;
  }

  public final TableRow[] getRows() {
    return this.rows.toArray(new TableRow[0]);
  }

}
