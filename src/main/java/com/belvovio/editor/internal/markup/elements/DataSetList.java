/*
 * Holds a list of "ds" child elements, each read and written as a RelativeSpacing. The reading
 * constructor appends one item per "ds" child in document order, and createItem appends an empty
 * one for code that builds the list. writeElement writes the container under the caller's prefix
 * and name, then every item as "a:ds" in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataSetList extends TextElementBase {
    private List<RelativeSpacing> items;
    private static final NameIndex elementKeys = new NameIndex("ds");

    public DataSetList(XmlReader2 reader) {
        initItems();

        // For any other child name the filter returns false and the child is not kept, so it is
        // missing when the list is written again.
        readChildren(reader, new TextElementBase.NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 child) {
                RelativeSpacing relspace;

                switch (elementKeys.indexOf(reader.getLocalName())) {
                case 0: {
                    relspace = new RelativeSpacing(reader);
                    items.addItem(relspace);

                    return true;
                }

                default:
                    return false;
                }
            }
        });

    }

    public DataSetList() {
        initItems();

    }

    private void initItems() {
        items = new List<RelativeSpacing>();
    }

    public final RelativeSpacing[] getItems() {
        return items.toArray(new RelativeSpacing[0]);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                RelativeSpacing item = (RelativeSpacing) iterator.next();
                item.writeElement("a", writer, "ds");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();

    }

    /**
     * A new item goes to the end, after any items read from XML, and is written in that position.
     */
    public final RelativeSpacing createItem() {
        RelativeSpacing item = new RelativeSpacing();
        items.addItem(item);

        return item;
    }
}
