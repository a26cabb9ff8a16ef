/*
 * Wraps a NodeSet as an ElementCollection, passing count, iteration and indexed access straight to
 * it and adding lookup by the ID or NAME attribute. findByIdOrName makes two separate passes over
 * the set, each with a fresh iterator. Because of this, an ID match anywhere in the set beats a
 * NAME match that comes earlier. During lookup every element is cast to TableRowElement, so an
 * element of another type in the set throws ClassCastException.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlElementCollection extends ElementCollection {
    private final NodeSet elements;

    public HtmlElementCollection(TableSectionElement owner, NodeSet elements) {
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements.getCount();
    }

    @Override
    public IGenericEnumerator<ValueNode2> iterator() {
        return elements.iterator();
    }

    @Override
    public XmlNode2 namedItem(String name) {
        return findByIdOrName(elements, name);
    }

    // first element whose ID matches, otherwise the first whose NAME matches
    public static XmlNode2 findByIdOrName(NodeSet elements, String name) {
        // A null set returns null rather than throwing. An empty set runs both passes without a
        // match and also returns null.
        if (elements == null) {
            return null;
        } else {
            Iterator iterator = elements.iterator();

            String id;
            try {
                while (iterator.hasNext()) {
                    TableRowElement element = (TableRowElement) iterator.next();
                    id = element.getAttribute("ID");
                    // Elements with no ID attribute fail the null check and are skipped before the
                    // comparison. The mode value 5 is passed through to StringHelper.equals
                    // unchanged.
                    if (id != null && StringHelper.equals(id, name, (short) 5)) {
                        return element;
                    }
                }
            } finally {
                // On both an early return and normal exhaustion, this disposes the first iterator
                // if it is IDisposable, before the second pass takes a new one.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Example: for rows A with NAME x and B with ID x, looking up x returns B, because the
            // ID pass finishes before any NAME is checked.
            iterator = elements.iterator();
            // With the labelled block, an exhausted iterator breaks out to the final return null,
            // while a match returns from inside the try. The finally disposes the iterator in both
            // cases.
            search:
            {
                try {
                    TableRowElement element;
                    String n;
                    do {
                        if (!iterator.hasNext()) {
                            break search;
                        }

                        element = (TableRowElement) iterator.next();
                        n = element.getAttribute("NAME");
                    } while (n == null || !StringHelper.equals(n, name, (short) 5));

                    return element;
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }

                }

            }

            return null;
        }
    }

    @Override
    public ValueNode2 item(int index) {
        return elements.item(index);
    }
}
