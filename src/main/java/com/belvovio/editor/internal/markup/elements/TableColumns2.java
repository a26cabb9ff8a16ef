package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Represents a list of table columns.
/// </summary>
public class TableColumns2 extends TextElementBase {
    /// <summary>
    /// Unsigned 32-bit integer which specifies the number of columns.
    /// Maps to "count" XML attribute.
    /// Has default value of "4294967295".
    /// </summary>
    private long count;

    /// <summary>
    /// List of table columns.
    /// Maps to "tableColumn" XML child element(s).
    /// </summary>
    private List<TableColumn> columns;

    /**
     * Index 0 is the "count" attribute and index 1 the "tableColumn" child. Both switches below
     * depend on this order, so reordering the names breaks reading.
     */
    private static final NameIndex attributeNames = new NameIndex("count", "tableColumn");

    /// <summary>
    /// Initializes a new instance of this class and sets its properties.
    /// </summary>
    /// <param name="reader">The XML reader positioned on the element</param>
    public TableColumns2(final XmlReader2 reader) {
        // Defaults must be set before reading. An absent "count" then keeps 4294967295, and the
        // list exists before any child is added.
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        count = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only "tableColumn" children are accepted. Returning false rejects any other
                // child.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // Each child becomes a new entry, so repeated elements build the list in
                        // document order.
                        TableColumn tableColumn = new TableColumn(reader);
                        columns.addItem(tableColumn);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link TableColumns2} class.
     */
    public TableColumns2() {
        initialize();
    }

    private void initialize() {
        // 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value. It is the default, so
        // writeElement leaves it out.
        count = (long) 4294967295L;
        columns = new List<TableColumn>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // Only the low 32 bits are compared, so the attribute is left out whenever those bits
        // equal 4294967295. For example, setCount(4294967295L) writes no "count".
        if ((count & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("count", XmlConvert.toText(count));

        // Iterators that hold resources are disposed after use.
        Iterator iterator = columns.iterator();
        // Columns are written in list order, which is the order they were read or added.
        try {
            while (iterator.hasNext())
                ((TableColumn) iterator.next()).writeElement("ssml", writer, "tableColumn");
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Adds the column.
     *
     * @return Returns the created {@link TableColumn}
     */
    public final TableColumn addColumn() {
        TableColumn tableColumn = new TableColumn();
        columns.addItem(tableColumn);
        return tableColumn;
    }

    /**
     * Sets the count.
     */
    public final void setCount(long value) {
        count = value;
    }
}
