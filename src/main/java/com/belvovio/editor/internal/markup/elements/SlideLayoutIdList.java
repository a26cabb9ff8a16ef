/*
 * Keeps the "sldLayoutId" entries of a list element as ShapeRefElement objects. The reading
 * constructor appends one item per matching child in document order, and createItem appends a new
 * empty item. writeElement writes the container under the caller's prefix and name, then each item
 * as "p:sldLayoutId" in list order.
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
 * List of "sldLayoutId" entries.
 */
public class SlideLayoutIdList extends TextElementBase {
    private List<ShapeRefElement> items;
    private static final NameIndex elementKeys = new NameIndex("sldLayoutId");

    public SlideLayoutIdList(XmlReader2 reader) {
        this.initItems();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 child) {
                ShapeRefElement item;

                switch (elementKeys.indexOf(reader.getLocalName())) {
                case 0: {
                    item = new ShapeRefElement(reader);
                    // The qualified outer this reaches the field from inside the anonymous filter;
                    // it is the same list that initItems created.
                    SlideLayoutIdList.this.items.addItem(item);
                    return true;
                }

                default:
                    // Children with other names are not stored, so they are not written again.
                    return false;
                }
            }
        });
    }

    public SlideLayoutIdList() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<ShapeRefElement>();
    }

    public final ShapeRefElement[] getItems() {
        return this.items.toArray(new ShapeRefElement[0]);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);

        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeRefElement item = (ShapeRefElement) iterator.next();
                item.writeElement("p", writer, "sldLayoutId");
            }
        } finally {
            // The iterator is disposed in the finally block when TypeHelper reports it as
            // disposable, even if writing an item throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    public final ShapeRefElement createItem() {
        ShapeRefElement item = new ShapeRefElement();
        // The new item is already in the list when it is returned, so callers fill it in place.
        this.items.addItem(item);
        return item;
    }
}
