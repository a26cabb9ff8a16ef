package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;

/**
 * Represents a live list of the elements below a node that pass a filter.
 * The elements are collected anew on every access.
 */
public class ChildElementCollection extends HTMLCollection {

    /**
     * Live: the TreeWalkerNodeList starts a new walk on every access, so tree changes show up at
     * once.
     */
    private NodeList nodes;


    public ChildElementCollection(Node node, NodeFilter filter) {
        // 1L shows element nodes only
        nodes = new TreeWalkerNodeList(node, 1L, filter);
    }


    /**
     * Gets the element with the given index.
     *
     * @param index The index of the request element.
     * @return The element or null, if not found.
     */
    @Override
    public Element get_Item(int index) {
        // The walker shows element nodes only, so the cast matches the nodes it yields. An index
        // out of range gives null from TreeWalkerNodeList.
        return TypeHelper.cast(nodes.get_Item(index), Element.class);
    }

    /**
     * Gets the number of matching elements.
     */
    @Override
    public int getLength() {
        // Walks the whole subtree on every call. Looping get_Item(i) up to getLength is quadratic:
        // 100 elements mean about 100 walks of up to 100 nodes.
        return nodes.getLength();
    }

    /**
     * Gets the enumerator to iterate over all matching elements.
     *
     * @return The enumerator.
     */
    @Override
    public Enumerator<Element> iterator() {
        return new ChildElementIterator(nodes.iterator());
    }

    /**
     * Only narrows the node enumerator to elements. Disposing it disposes the wrapped enumerator
     * and so releases its tree walker.
     */
    private static class ChildElementIterator implements Enumerator<Element> {
        private Enumerator<Node> nodes;

        public ChildElementIterator(Enumerator<Node> nodes) {
            this.nodes = nodes;
        }

        @Override
        public void dispose() {
            nodes.dispose();
        }

        @Override
        public boolean hasNext() {
            return nodes.hasNext();
        }

        @Override
        public void reset() {
            nodes.reset();
        }

        public Element nextElement() {
            // Holds only because the underlying list shows element nodes.
            return (Element) nodes.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Element next() {
            return nextElement();
        }
    }
}
