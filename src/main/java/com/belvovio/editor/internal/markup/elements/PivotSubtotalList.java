/*
 * Holds an ordered list of subtotal function elements read from data-pilot-subtotal children and
 * writes them back under the element name the caller passes. Reading goes through the
 * constructor's child filter, which appends one TableFunctionElement per match; writing opens the
 * element, emits each stored entry with the table prefix, disposes the iterator when it is
 * disposable, and closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PivotSubtotalList extends TextElementBase {
    private static final NameIndex subtotalNames = new NameIndex("data-pilot-subtotal");

    /**
     * The list must exist before readChildren runs, because the filter appends to it while the
     * children are being read.
     */
    public PivotSubtotalList(final XmlReader2 reader) {
        initSubtotals();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {

                // The local name comes from the captured reader, not the node argument; only index
                // 0, data-pilot-subtotal, is consumed.
                switch (subtotalNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        TableFunctionElement element = new TableFunctionElement(reader);
                        subtotals.addItem(element);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public PivotSubtotalList() {
        initSubtotals();
    }

    private void initSubtotals() {
        subtotals = new List<TableFunctionElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Entries are always written as table:data-pilot-subtotal, whatever prefix or name this
        // list itself is given.
        writer.writeAttributeValue(prefix, elementName, null);
        Iterator iterator = subtotals.iterator();
        try {
            while (iterator.hasNext()) {
                ((TableFunctionElement) iterator.next()).writeElement("table", writer, "data-pilot-subtotal");
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<TableFunctionElement> subtotals;
}
