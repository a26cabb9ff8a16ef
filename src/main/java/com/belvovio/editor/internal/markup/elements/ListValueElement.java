/*
 * Holds a list choice: an optional last value from an attribute and an ordered list of item
 * children, and writes them back in that order. Construction from a reader handles attributes
 * first, then children, adding a ContentControlValue for each child that matches the item name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ListValueElement extends TextElementBase {
    
    /**
     * Null unless the attribute was present; writeElement skips the attribute when this is null.
     */
    private String lastValue;
    /**
     * Never null after initialize, and empty when the input had no item children.
     */
    private List<ContentControlValue> items;
    
    /**
     * Index 0 is looked up only among attributes and index 1 only among children.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "w_LastValue",
            "listItem"
    );

    public ListValueElement() {
        this.initialize();
    }

    public ListValueElement(final XmlReader2 reader) {
        this.initialize();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeLocalName, String attributeValue) {
                switch (ListValueElement.attributeNames.indexOf(attributeLocalName)) {
                    case 0:
                        lastValue = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (ListValueElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ContentControlValue item = new ContentControlValue(reader);
                        // Items are appended, so duplicates are kept in document order.
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }

            }
        });
    }
    
    private void initialize() {
        this.items = new List<ContentControlValue>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        
        if (this.lastValue != null) {
            // The attribute is written before any item, right after the element is opened.
            writer.writeAttributeUri("w:lastValue", this.lastValue);
        }
        
        Iterator iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                ContentControlValue item = (ContentControlValue) iterator.next();
                item.writeElement("w", writer, "listItem");
            }
        } finally {
            // Dispose runs in the finally block, and only when the iterator supports IDisposable,
            // even if writing an item throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        writer.endElement();
    }
}
