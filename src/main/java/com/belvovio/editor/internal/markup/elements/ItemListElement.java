/*
 * Keeps an ordered list of AxisScalingElement items, read from "h" child elements or added with
 * addEntry. Each item is written back as an "h" child with the "v" prefix. Both constructors
 * create the list first, so reading, adding and writing always have a list to use.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ItemListElement extends TextElementBase {
    private List<AxisScalingElement> items;

    public ItemListElement(final XmlReader2 reader) {
        resetItems();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only children named "h" become items and are appended; any other child returns
                // false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0/* h */: {
                        AxisScalingElement element = new AxisScalingElement(reader);
                        items.addItem(element);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public ItemListElement() {
        resetItems();
    }

    private static final NameIndex attributeNames = new NameIndex(
            "h"
    );
    // The list of axis item scaling elements.

    private void resetItems() {
        items = new List();
    }

    ///
    // Writes the element to an XML writer.
    // @param prefix   The namespace prefix for the element.
    // @param writer   The XML writer.
    // @param localName The local name.
    ///
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Items are written in list order. The finally block disposes the iterator when it
        // implements IDisposable, even if an item's write throws.
        Iterator<AxisScalingElement> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("v", writer, "h");
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    /**
     * Adds an item scaling element.
     *
     * @return Returns the added element.
     */
    public final AxisScalingElement addEntry() {
        // The new item is empty and already in the list, so changes made through the returned
        // reference are written out.
        AxisScalingElement element = new AxisScalingElement();
        items.addItem(element);
        return element;
    }

}
