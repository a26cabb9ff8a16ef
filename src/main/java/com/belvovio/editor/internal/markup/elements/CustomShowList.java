/*
 * Keeps an ordered list of SlideMasterInfo items, each read from and written as a p:custShow
 * child. The reading constructor adds one item per custShow child, in document order. addNewItem
 * appends an empty item for building content in code, and getItems returns the list as an array.
 * writeElement wraps the items in an element named by the caller's prefix and tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CustomShowList extends TextElementBase {

    public CustomShowList(final XmlReader2 reader) {
        this.initItems();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Only custShow children are accepted; any other child returns false and is not
                // added.
                switch (CustomShowList.custShowTags.indexOf(reader.getLocalName())) {
                    case 0:
                        SlideMasterInfo item = new SlideMasterInfo(reader);
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CustomShowList() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<SlideMasterInfo>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        // Items are written in list order with a fixed p prefix. The finally block disposes the
        // iterator when it is IDisposable, even if a write throws.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((SlideMasterInfo) iterator.next()).writeElement("p", writer, "custShow");
            }
        } finally {
            // release the iterator when it is disposable
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final SlideMasterInfo addNewItem() {
        SlideMasterInfo item = new SlideMasterInfo();
        this.items.addItem(item);
        return item;
    }

    public final SlideMasterInfo[] getItems() {
        return this.items.toArray(new SlideMasterInfo[0]);
    }

    private List<SlideMasterInfo> items;

    private static final NameIndex custShowTags = new NameIndex(
            "custShow"
    );
}
