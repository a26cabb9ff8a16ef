/*
 * Ordered list of nodes with linear lookups, either by name or by display text plus alias. Every
 * string comparison uses a mode fixed at construction. Storing a node whose key already exists
 * replaces the old node at the same index, and some of the find methods remove the node they
 * match. Subclasses can observe changes by overriding onItemAdded and onItemRemoved.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NodeCollection2<T extends ValueNode2> implements ValueNodeCollection
{
    /**
     * Passed to StringHelper.equalsWithMode in every lookup.
     */
    private final short comparisonMode;
    private List<T> items;
    
    public NodeCollection2(short order) {
        super();
        comparisonMode = order;
        items = new List<T>();
    }
    
    /**
     * Linear scan that returns the first match, so among nodes with the same name only the
     * earliest is ever found; returns -1 when none matches.
     */
    private int indexOfName(String qualifiedName) {
        for (int i = 0, count = getCount(); i < count; ++i) {
            if (StringHelper.equalsWithMode(items.get_Item(i).getName(), qualifiedName, comparisonMode)) {
                return i;
            }
        }
        return -1;
    }
    
    private int indexOfQualifiedName(String localName, String namespaceURI) {
        for (int i = 0, count = getCount(); i < count; ++i) {
            ValueNode2 item = items.get_Item(i);
            // A namespace of "*" matches any alias, so only the display text must agree.
            if (StringHelper.equalsWithMode(item.getDisplayText(), localName, comparisonMode) && ("*".equals(namespaceURI) || StringHelper.equalsWithMode(item.getAlias(), namespaceURI, comparisonMode))) {
                return i;
            }
        }
        return -1;
    }
    
    public final T add(T node) {
        items.addItem(node);
        onItemAdded(node);
        return node;
    }
    
    protected final T removeAt(int index) {
        T item = items.get_Item(index);
        items.removeAt(index);
        onItemRemoved(item);
        return item;
    }
    
    private T replaceAt(int index, T newVal) {
        // removeAt fires onItemRemoved for the old node; then onItemAdded runs once inside
        // insertAt and again on the next line, so subclasses are notified twice for the new node.
        T repnode = removeAt(index);
        insertAt(index, newVal);
        onItemAdded(newVal);
        return repnode;
    }
    
    private T insertAt(int index, T newVal) {
        items.insertItem(index, newVal);
        onItemAdded(newVal);
        return newVal;
    }
    
    protected void onItemAdded(T item) {
    }
    
    protected void onItemRemoved(T item) {
    }
    
    @Override
    public final int getCount() {
        // Treats a null backing list as empty.
        return (items != null) ? items.size() : 0;
    }
    
    @Override
    public final ValueNode2 findByName(String qualifiedName) {
        int index = this.indexOfName(qualifiedName);
        return (index >= 0) ? items.get_Item(index) : null;
    }
    
    @Override
    public final ValueNode2 addNode(ValueNode2 node) {
        // Null input returns null; a new name appends the node and returns null; an existing name
        // replaces the first match and returns the displaced node.
        if (node == null) {
            return null;
        }
        int nodeindex = indexOfName(node.getName());
        if (nodeindex == -1) {
            add((T)node);
            return null;
        }
        return replaceAt(nodeindex, (T)node);
    }
    
    @Override
    public final ValueNode2 findById(String qualifiedName) {
        // Removes as well as finds: the first node with this name is taken out of the list, with
        // onItemRemoved fired, and returned.
        int index = this.indexOfName(qualifiedName);
        return (index >= 0) ? removeAt(index) : null;
    }
    
    @Override
    public final ValueNode2 getAt(int index) {
        // An out-of-range index yields null rather than throwing.
        return (index >= 0 && index < items.size()) ? items.get_Item(index) : null;
    }
    
    @Override
    public final ValueNode2 addPair(String localName, String namespaceURI) {
        int nodeindex = indexOfQualifiedName(namespaceURI, localName);
        // A lookup only; unlike findPair, the match stays in the list.
        return (nodeindex >= 0) ? items.get_Item(nodeindex) : null;
    }
    
    @Override
    public final ValueNode2 removeNode(ValueNode2 node) {
        if (node == null) {
            return null;
        }
        // Inserts or replaces rather than removes: the key is the node's display text and alias, a
        // new key appends the node and returns null, and an existing key replaces the first match
        // and returns it.
        int nodeindex = indexOfQualifiedName(node.getDisplayText(), node.getAlias());
        if (nodeindex == -1) {
            add((T)node);
            return null;
        }
        return replaceAt(nodeindex, (T)node);
    }
    
    @Override
    public final ValueNode2 findPair(String localName, String namespaceURI) {
        int nodeindex = indexOfQualifiedName(namespaceURI, localName);
        // Takes the match out of the list, firing onItemRemoved, and returns it.
        return (nodeindex >= 0) ? removeAt(nodeindex) : null;
    }
    
    @Override
    public final IEnumerator2 iterator() {
        // Iterates the backing list directly, in insertion order.
        return items.iterator();
    }
}
