/*
 * Reads an optional last-value attribute and the listItem children of a list element, keeping the
 * items in document order. It writes them back with the w prefix: the w:lastValue attribute when
 * set, then one w:listItem per item. Both constructors create the item list first, so it is never
 * null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ListItemsElement extends TextElementBase {
    private String lastValue;
    private List<ContentControlValue> listItems;

    public ListItemsElement(XmlReader2 reader) {

        this.initListItems();
        // The attribute name is matched against index 0 of the names table; every other name is
        // declined by returning false.
        readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue) {
            switch (names.indexOf(attrName)) {
                case 0: {
                    lastValue = attrValue;
                    return true;
                }
                default: {
                    return false;
                }
            }
        }});

        readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 reader1) {
            // Children match index 1. Each ContentControlValue is built from the reader and
            // appended, so duplicate items are all kept.
            switch (names.indexOf(reader.getName())) {
                case 1: {
                    ContentControlValue item = new ContentControlValue(reader);
                    listItems.addItem(item);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }});
    }

    public ListItemsElement() {

        this.initListItems();
    }

    private void initListItems() {
        listItems = new List<ContentControlValue>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        writer.writeAttributeValue(prefix, elementName, null);
        // Null means the attribute was absent or never set, and it is then omitted.
        if (lastValue != null) {
            writer.writeAttributeUri("w:lastValue", lastValue);
        }

        Iterator<ContentControlValue> iterator = listItems.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("w", writer, "listItem");
            }
        } finally {
            // Disposal runs in a finally block, so it happens even if writing an item throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private static final NameIndex names = new NameIndex(
            "w_LastValue",
            "listItem"
    );
}
