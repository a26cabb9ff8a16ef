package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.html.IHTMLOptionsCollection;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.CompositeNodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeTreeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.TagFilter;

/**
 * A collection of option elements.
 */
public class OptionsCollection extends ChildElementCollection implements IHTMLOptionsCollection {

    public OptionsCollection(Node node) {
        // Roots the collection at the owning document rather than at the node, and passes a null
        // filter.
        super(node.nodeDocument, null);
    }

    public OptionsCollection(Node node, String name) {
        // Restricts the collection to elements accepted by a TagFilter for the given name.
        this(node, new TagFilter(name));
    }

    public OptionsCollection(Node node, NodeFilter filter) {
        // The caller's filter is combined with a NodeTreeFilter bounded to the node. Both take
        // part in selecting each element.
        super(node, CompositeNodeFilter.combine(filter, new NodeTreeFilter(node)));
    }

    /**
     * Gets the option with the given name.
     *
     * @param name The name of the option in the collection.
     * @return The matching element.
     */
    @Override
    public Element get_Item(String name) {
        // Lookup by name and getNamedItem both go through namedItem.
        return namedItem(name);
    }

    /**
     * Gets the element with the given index.
     *
     * @param index The index of the request element.
     * @return The element or null, if not found.
     */
    @Override
    public Element get_Item(int index) {
        return super.get_Item(index);
    }

    /**
     * Gets the option with the given name.
     *
     * @param name The name of the option in the collection.
     * @return The matching element.
     */
    public Element getNamedItem(String name) {
        return namedItem(name);
    }
}
