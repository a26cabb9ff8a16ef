/*
 * Adapts a NodeSet of table rows to the ElementCollection contract. Count, indexing and iteration
 * are forwarded directly to the wrapped set, and name lookup is handed to
 * HtmlElementCollection.findByIdOrName.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.dom.XmlNode2;

public class TableRowCollection extends ElementCollection {

    /**
     * The wrapped row set. Every member of this class reads from it, so the collection shows what
     * the set holds.
     */
    private final NodeSet elements;

    public TableRowCollection(HtmlTableElement htmlTableElement, NodeSet elementsByTagName) {
        this.elements = elementsByTagName;
    }

    @Override
    public int getCount() {
        return elements.getCount();
    }

    @Override
    public IGenericEnumerator<ValueNode2> iterator() {
        return elements.iterator();
    }

    /**
     * Looks a row up by id or name through the shared HtmlElementCollection helper.
     */
    @Override
    public XmlNode2 namedItem(String name) {
        return HtmlElementCollection.findByIdOrName(elements, name);
    }

    @Override
    public ValueNode2 item(int index) {
        return elements.item(index);
    }
}
