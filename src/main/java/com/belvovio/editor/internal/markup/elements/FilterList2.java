/*
 * Keeps "filter-or" and "filter-condition" children as name and object pairs, in the order they
 * were read. writeElement opens the element, writes each entry under the "table" prefix after
 * casting it by its name, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Ordered list of "filter-or" and "filter-condition" child elements.
 *
 *
 * @see TextElementBase
 */
public class FilterList2 extends TextElementBase
{
    /**
     * writeElement reproduces this order, and an empty list yields an element with no children.
     */
    private List<NamedObject> items;
    /**
     * Index 0 is filter-or, stored as a FilterList, and index 1 is filter-condition, stored as a
     * TableFilterCondition; the read and write switches both depend on this order.
     */
    private static final NameIndex TAG_NAMES;

    public FilterList2(final XmlReader2 reader) {
        this.initItems();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Matched on the captured reader's current local name; returning false hands an
                // unrecognised child back to readChildren.
                switch (FilterList2.TAG_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        final FilterList value = new FilterList(reader);
                        FilterList2.this.items.addItem(new NamedObject("filter-or", value));
                        return true;
                    }
                    case 1: {
                        final TableFilterCondition value2 = new TableFilterCondition(reader);
                        FilterList2.this.items.addItem(new NamedObject("filter-condition", value2));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public FilterList2() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<NamedObject>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        final Iterator<NamedObject> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = iterator.next();
                // A name other than the two known ones matches no case and is skipped without
                // output.
                switch (FilterList2.TAG_NAMES.indexOf(entry.getName())) {
                    case 0: {
                        ((FilterList)entry.getValue()).writeElement("table", writer, entry.getName());
                        continue;
                    }
                    case 1: {
                        ((TableFilterCondition)entry.getValue()).writeElement("table", writer, entry.getName());
                        continue;
                    }
                }
            }
        }
        finally {
            // Placed in the finally block, so the iterator is released even when a child write
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.endElement();
    }

    static {
        TAG_NAMES = new NameIndex("filter-or", "filter-condition");
    }
}
