package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * tblGrid element (list of table column widths)
 */
public class GridColumnList extends TextElementBase {
    private List<WidthElement> gridColumns;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("gridCol");

    /**
     * Creates a list of grid columns from an XmlReader2
     */
    public GridColumnList(XmlReader2 reader) {
        // The list must exist before reading, because each "gridCol" child is appended to it.
        this.initGridColumns();

        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 node) {
                // Only "gridCol" children are taken; other children return false and are left to
                // readChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                { 
                    case 0: {
                            // Columns are kept in document order, which is the order writeElement
                            // writes them back.
                            WidthElement gridColumn = new WidthElement(reader);
                            GridColumnList.this.gridColumns.addItem(gridColumn);
                            break;
                    }
                    default: return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates an empty list of grid columns
     */
    public GridColumnList()
    { 
        this.initGridColumns();
    }

    private void initGridColumns()
    {
        this.gridColumns = new List<WidthElement>();
    } 

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The element is opened here; each column follows as a child before endElement.
        writer.writeAttributeValue(prefix, localName, null);

        Iterator iterator = this.gridColumns.iterator();
        try {
            // Each column is written with prefix "a" and name "gridCol", whatever prefix the input
            // used.
            while (iterator.hasNext()) {
                ((WidthElement) iterator.next()).writeElement("a", writer, "gridCol");
            }
        } finally {
            // the iterator may hold resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    /**
     * Creates a grid column and adds it to the list
     * @return the new grid column
     */
    public final WidthElement addGridColumn() {
        // The new column goes after all existing ones, so it becomes the last column written.
        WidthElement gridColumn = new WidthElement();
        this.gridColumns.addItem(gridColumn);
        return gridColumn;
    }

    /**
     * Gets the list of grid columns
     * @return the gridColumns
     */
    public final WidthElement[] getGridColumns() {
        return this.gridColumns.toArray(new WidthElement[] { });
    }
}
