/*
 * Holds an equation array read from markup: an optional properties element and an ordered list of
 * AccentElement items, which it can write back out. The reading constructor dispatches each child
 * by local name, building the properties from eqArrPr and appending an item for each e. Any other
 * child is refused by the filter. writeElement emits the properties first, then every item in list
 * order, using the fixed m prefix for both.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class EquationArray extends TextElementBase {
    public EquationArray(XmlReader2 element) {
        // The list must exist before readChildren runs, since the filter appends to it.
        initItems();
        readChildren(element, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                switch (attributes.indexOf(element.getLocalName())) {
                    case 0:
                        properties = new MathProperties(element);
                        break;
                    case 1:
                        AccentElement item = new AccentElement(element);
                        items.addItem(item);
                        break;
                    default:
                        // Returning false reports the child as not handled by this element.
                        return false;
                }
                return true;
            }
        });
    }

    private MathProperties properties;
    private List<AccentElement> items;
    private static final NameIndex attributes = new NameIndex("eqArrPr", "e");

    public EquationArray() {
        // Also creates the empty item list, so addItem and getItems work on a fresh instance.
        initItems();
    }

    private void initItems() {
        items = new List<AccentElement>();
    }

    @Override
    public void writeElement(String namespace, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        if (properties != null) {
            properties.writeElement("m", writer, "eqArrPr");
        }
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((AccentElement) iterator.next()).writeElement("m", writer, "e");
            }
        } finally {
            // Disposal sits in finally so that an IDisposable iterator is released even when
            // writing an item throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final void setProperties(MathProperties value) {
        properties = value;
    }

    public final void addItem(AccentElement item) {
        items.addItem(item);
    }

    public final MathProperties getProperties() {
        return properties;
    }

    public final AccentElement[] getItems() {
        return items.toArray(new AccentElement[0]);
    }
}
