/*
 * Holds an ordered list of McPrContainer children: the reading constructor builds one container
 * per recognized child element, createItem appends empty ones, and writeElement emits each in list
 * order between the start and end tags it writes around them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Collection of 'mc' child elements.
 */
public class AlternateContent2 extends TextElementBase {
    /**
     * Insertion order here is the order the children are written back out; reset replaces the
     * list, so both constructors begin with it empty.
     */
    private List<McPrContainer> items;

    private static final NameIndex attributeNames = new NameIndex("mc"); // 1 items

    public AlternateContent2(final XmlReader2 reader) {
        reset();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only a child whose local name is the single indexed name becomes an item; any
                // other child makes accept return false and is left to readChildren.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: { // mc
                        McPrContainer item = new McPrContainer(reader);
                        items.addItem(item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * Initializes a new instance of the AlternateContent2 class.
     */
    public AlternateContent2() {
        this.reset();
    }

    private void reset() {
        items = new List<McPrContainer>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        Iterator<McPrContainer> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("m", writer, "mc");
            }
        } finally {
            // Runs even when a child write throws, so an iterator that implements IDisposable is
            // released in every case.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final McPrContainer createItem() {
        McPrContainer item = new McPrContainer();
        items.addItem(item);
        return item;
    }

    public final McPrContainer[] getItems() {
        return items.toArray(new McPrContainer[0]);
    }
}
