/*
 * Reads an auto-filter element from an XmlReader2 and writes the same structure back through an
 * OoxmlUriWriter. The element carries a ref attribute and filterColumn, sortState and extLst
 * children. The reader constructor fills the fields through readAttributes and readChildren
 * callbacks. writeElement then emits ref, each filter column in list order, and the optional sort
 * state and extension list, all under the "ssml" prefix. The no-argument constructor starts with
 * no columns and with null optional parts.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class AutoFilterElement extends TextElementBase {
    private String ref;
    private List<FilterColumn> filterColumns;
    private SortState sortState;
    private ExtensionList extLst;
    /**
     * One table serves both passes: index 0 is matched against attribute names, and indices 1 to 3
     * are matched against child element names.
     */
    private static final NameIndex attrNames = new NameIndex(
            "ref", "filterColumn", "sortState", "extLst");

    public AutoFilterElement(XmlReader2 reader) {
        // The list must exist before readChildren runs, because the child callback appends to it.
        resetFilterColumns();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        ref = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                // Returning false reports the child as not handled. Repeated filterColumn children
                // each add a column, while a repeated sortState or extLst keeps the last one read.
                switch (attrNames.indexOf(reader.getName())) {
                    case 1: {
                        FilterColumn filterColumn = new FilterColumn(reader);
                        filterColumns.addItem(filterColumn);
                    }
                    break;
                    case 2: {
                        sortState = new SortState(reader);
                        break;
                    }
                    case 3: {
                        extLst = new ExtensionList(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public AutoFilterElement() {
        resetFilterColumns();
    }

    private void resetFilterColumns() {
        filterColumns = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        if (ref != null) {
            writer.writeAttributeUri("ref", ref);
        }
        // Columns are written in list order, which for parsed input is document order.
        Iterator iterator = filterColumns.iterator();
        try {
            while (iterator.hasNext()) {
                FilterColumn filterColumn = (FilterColumn) iterator.next();
                filterColumn.writeElement("ssml", writer, "filterColumn");
            }
        } finally {
            // Disposes the iterator when TypeHelper reports it as disposable, even if writing a
            // column throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (sortState != null) {
            sortState.writeElement("ssml", writer, "sortState");
        }
        if (extLst != null) {
            extLst.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
