/*
 * Keeps a chart's data label field entries as an ordered list. The reading constructor creates one
 * DataLabelField for each "dlblFTEntry" child and appends it. writeElement writes the list element
 * and then each entry in the same order, with prefix "c". getItems returns the entries as an
 * array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * List of "dlblFTEntry" chart data label field entries.
 */
public class DataLabelFieldList extends TextElementBase {
    private List<DataLabelField> items;
    private static final NameIndex elementKeys = new NameIndex("dlblFTEntry");

    public DataLabelFieldList(XmlReader2 reader) {
        // The list must exist before readChildren runs, because the filter appends to it.
        initItems();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 child) {
                DataLabelField dlf;

                switch (elementKeys.indexOf(reader.getLocalName())) {
                case 0: {
                    dlf = new DataLabelField(reader);
                    items.addItem(dlf);
                    return true;
                }

                default:
                    return false;
                }
            }
        });
    }

    public DataLabelFieldList() {
        initItems();
    }

    private void initItems() {
        this.items = new List<DataLabelField>();
    }

    public final DataLabelField[] getItems() {
        return this.items.toArray(new DataLabelField[0]);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The outer element always uses prefix "c" and the 2012 chart namespace URI, whatever
        // prefix the caller passes; only localName comes from the caller.
        writer.writeAttributeValue("c", localName, "http://schemas.microsoft.com/office/drawing/2012/chart");
        // declare the chart namespace for the "c" entries if it is not yet in scope
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/chart") == null) {
            writer.writeNamespacedAttribute("xmlns", "c", (String) null, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        }

        // The finally block disposes the iterator when TypeHelper reports it as disposable, even
        // if writing an entry throws.
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                DataLabelField item = (DataLabelField) iterator.next();
                item.writeElement("c", writer, "dlblFTEntry");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
