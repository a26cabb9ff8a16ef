/*
 * Keeps an ordered list of IndexedValue entries parsed from "adj" child elements and writes them
 * back as child elements in the same order. Both constructors run initItems first, so the list is
 * never null. getItems returns the entries as an array, which is empty when no "adj" child was
 * read.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class AdjustmentList extends TextElementBase {
    private List<IndexedValue> items;
    private static final NameIndex keywords = new NameIndex(new String[]{
        "adj"
    });

    public AdjustmentList(final XmlReader2 reader) {
        this.initItems();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (AdjustmentList.keywords.indexOf(reader.getLocalName())) {
                case 0: {
                    // IndexedValue reads its own content from the reader, which is positioned on
                    // this child.
                    IndexedValue indexedValue = new IndexedValue(reader);
                    AdjustmentList.this.items.addItem(indexedValue);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
    }

    public AdjustmentList() {
        this.initItems();
    }

    /**
     * Both constructors call this, so readChildren and writeElement can add to and iterate the
     * list without null checks.
     */
    private void initItems() {
        this.items = new List();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                IndexedValue item = (IndexedValue) iterator.next();
                // Every item is written with the pair ("dgm", "adj"), whatever name it was read
                // under.
                item.writeElement("dgm", writer, "adj");
            }
        } finally {
            // Disposes the iterator when it supports that, even if writing an item throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final IndexedValue[] getItems() {
        IndexedValue[] rv = ((IndexedValue[]) this.items.toArray(new IndexedValue[0]));
        return rv;
    }
}
