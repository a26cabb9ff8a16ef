/*
 * Keeps an ordered, mixed list of 'filter-and' and 'filter-condition' children, each stored as a
 * NamedObject with its element name and parsed value. The reader constructor appends the children
 * in document order. writeElement writes them back in that same order under the 'table' prefix.
 * The stored name decides which type each value is cast back to.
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
 * List of 'filter-and' and 'filter-condition' child elements.
 */
public class FilterList extends TextElementBase {
    /**
     * Content of child elements.
     */
    private List<NamedObject> items;

    public FilterList(XmlReader2 reader) {
        // Must run before readChildren, because the accept callback appends to items and would
        // find it null otherwise.
        initFields();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Position 0 is 'filter-and', read as a FilterList2, and position 1 is
                // 'filter-condition', read as a TableFilterCondition. Any other child returns
                // false and is not added.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        FilterList2 fl = new FilterList2(reader);
                        items.addItem(new NamedObject("filter-and", fl));
                        break;
                    }

                    case 1: {
                        TableFilterCondition fc = new TableFilterCondition(reader);
                        items.addItem(new NamedObject("filter-condition", fc));
                        break;
                    }

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FilterList() {
        initFields();
    }

    private void initFields() {
        items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Items are only ever added with the two names in attributeKeys, so each one matches a
        // case. The switch has no default branch.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject elem = (NamedObject) iterator.next();
                switch (attributeKeys.indexOf(elem.getName())) {
                    case 0:
                        FilterList2 fl = (FilterList2) elem.getValue();
                        // Every child is written with the 'table' prefix and its stored name, so
                        // the output keeps the original element names.
                        fl.writeElement("table", writer, elem.getName());
                        break;

                    case 1:
                        TableFilterCondition fc = (TableFilterCondition) elem.getValue();
                        fc.writeElement("table", writer, elem.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable. The finally block makes
            // sure this happens even when writing a child throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private final static NameIndex attributeKeys = new NameIndex("filter-and", "filter-condition");
}
