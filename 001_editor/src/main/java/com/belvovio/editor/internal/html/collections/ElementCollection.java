package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;

/**
 * An element collection holding a snapshot of the descendant elements of a node.
 */
public class ElementCollection extends HTMLCollection {

    /**
     * A copy taken once at construction. Later changes to the tree are not reflected, unlike the
     * live ChildElementCollection it is copied from.
     */
    private GenericList<Element> elements;

    /**
     * Creates a new instance of the ElementCollection class.
     *
     * @param node   The parent node.
     * @param filter The applied filters of that node.
     */
    public ElementCollection(Node node, NodeFilter filter) {
        // Walks the tree once here, showing element nodes only, and keeps the result.
        elements = new GenericList<Element>(new ChildElementCollection(node, filter));
    }

    @Override
    public Element get_Item(int index) {
        return elements.get_Item(index);
    }

    @Override
    public int getLength() {
        return elements.size();
    }

    @Override
    public Enumerator<Element> iterator() {
        return elements.iterator();
    }
}
