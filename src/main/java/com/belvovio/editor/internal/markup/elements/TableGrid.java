/*
 * Keeps the table-column children of a grid element as an ordered list of column objects and
 * writes them back in the same order. Children are matched by local name only, and anything else
 * is refused and not kept.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class TableGrid extends TextElementBase {
  /**
   * Created before reading starts, because the filter appends to it. It stays empty when the grid
   * has no columns.
   */
  private List<TableColumn2> columns;

  public TableGrid(XmlReader2 reader) {
    initColumns();
    readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (tableColumnName.indexOf(reader.getLocalName())) {
          case 0: {
            TableColumn2 column = new TableColumn2(reader);
            columns.addItem(column);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
  }

  private static final NameIndex tableColumnName = new NameIndex("table-column");

  public TableGrid() {
    initColumns();
  }

  private void initColumns() {
    columns = new List<TableColumn2>();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    {
      Iterator iterator = columns.iterator();
      try {
        while (iterator.hasNext()) {
          TableColumn2 column = (TableColumn2) iterator.next();
          // Each column is written under the table prefix, whatever prefix the grid got. An empty
          // list writes the grid element with no children.
          column.writeElement("table", writer, "table-column");
        }
      }
      finally {
        // Disposal sits in finally, so an exception from a column write still releases a
        // disposable iterator.
        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
          ((IDisposable) iterator).dispose();
        }
      }
    }
    writer.writeEndElement();
  }
}
