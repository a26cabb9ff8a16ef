/*
 * Ordered list of nodes that also serves as a named map: lookups scan the list from the start and
 * take the first node whose name matches under the StringHelper comparison set by the flags given
 * at construction. The set methods put a node into the slot of the first match, keeping its
 * position, or append when nothing matches, and return the replaced node or null. Every insertion
 * and removal calls the protected onNodeInserted or onNodeRemoved hook, which do nothing here so
 * subclasses can track changes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NodeCollection2<T extends Node2> implements NodeList2 {
    private final List<T> nodes;
    private static final String wildcard = "*";
    /**
     * Passed to every StringHelper.equals call, so one collection compares all names in the same
     * way.
     */
    private final short matchFlags;

    public NodeCollection2(short flags) {
        this.matchFlags = flags;
        this.nodes = new List<T>();
    }

    /**
     * Linear scan returning the first index whose node name matches, or -1; with duplicate names,
     * later nodes are never reached by name.
     */
    final int indexOfName(String name) {
        for (int i = 0, n = this.getLength(); i < n; i++) {
            if (StringHelper.equals(this.nodes.get_Item(i).getNodeName(), name, this.matchFlags))
                return i;
        }

        return -1;
    }

    /**
     * Matches the local name always, and the namespace unless namespaceURI is the wildcard "*",
     * which accepts any; a "*" name is still compared literally. Returns the first match or -1.
     */
    final int indexOfNameAndNamespace(String name, String namespaceURI) {
        for (int i = 0, n = this.getLength(); i < n; i++) {
            Node2 node = this.nodes.get_Item(i);
            if (StringHelper.equals(node.getLocalName(), name, this.matchFlags)
                    && (wildcard.equals(namespaceURI) || StringHelper.equals(node.getBaseUri(), namespaceURI,
                    this.matchFlags)))
                return i;
        }

        return -1;
    }

    /**
     * Removes first, then notifies, so the hook sees the collection already without the node.
     */
    protected final T removeNodeAt(int index) {
        T oldNode = this.nodes.get_Item(index);
        this.nodes.removeAt(index);
        this.onNodeRemoved(oldNode);
        return oldNode;
    }

    /**
     * Returns the node that was at index while the new node takes the same position, e.g.
     * replacing index 1 of [a, b, c] with d gives [a, d, c] and returns b.
     */
    final T replaceNodeAt(int index, T newNode) {
        T oldNode = this.removeNodeAt(index);
        this.insertNodeAt(index, newNode);
        this.onNodeInserted(newNode);
        return oldNode;
    }

    final T insertNodeAt(int index, T newNode) {
        this.nodes.insertItem(index, newNode);
        this.onNodeInserted(newNode);
        return newNode;
    }

    protected void onNodeInserted(T newNode) {
    }

    protected void onNodeRemoved(T oldNode) {
    }

    /**
     * Appends with no name check, so unlike setNamedItem it can add a second node of the same
     * name; the raw List accepts any Node2, and the cast to T is unchecked.
     */
    public final Node2 addNode(Node2 node) {
        ((List) this.nodes).addItem(node);
        this.onNodeInserted((T) node);
        return node;
    }

    @Override
    public final T getNamedItem(String name) {
        int index = this.indexOfName(name);
        if (index >= 0)
            return this.nodes.get_Item(index);
        return null;
    }

    @Override
    public final Node2 setNamedItem(Node2 node) {
        // A null node leaves the collection unchanged and returns null, the same result as a fresh
        // append.
        if (node == null)
            return null;

        int index = this.indexOfName(node.getNodeName());
        if (index == -1) {
            this.addNode(node);
            return null;
        }
        // A node of the same name already exists, so the new node takes its slot and the old one
        // is returned to the caller.
        return this.replaceNodeAt(index, (T) node);
    }

    @Override
    public final T removeNamedItem(String name) {
        int index = this.indexOfName(name);
        if (index >= 0)
            return this.removeNodeAt(index);
        return null;
    }

    @Override
    public final T getNamedItemNs(String namespaceURI, String localName) {
        int index = this.indexOfNameAndNamespace(localName, namespaceURI);
        if (index >= 0)
            return this.nodes.get_Item(index);
        return null;
    }

    @Override
    public final Node2 setNamedItemNs(Node2 node) {
        if (node == null)
            return null;

        // The node's own local name and base URI form the key; a node whose base URI is "*"
        // therefore matches the first stored node with that local name in any namespace.
        int index = this.indexOfNameAndNamespace(node.getLocalName(), node.getBaseUri());
        if (index == -1) {
            this.addNode(node);
            return null;
        }
        return this.replaceNodeAt(index, (T) node);
    }

    @Override
    public final T removeNamedItemNs(String namespaceURI, String localName) {
        int index = this.indexOfNameAndNamespace(localName, namespaceURI);
        if (index >= 0)
            return this.removeNodeAt(index);
        return null;
    }

    @Override
    public final IGenericEnumerator<Node2> iterator() {
        // Casts through the raw enumerator type to view the T elements as Node2; this is the
        // list's own enumerator, not a NodeCollectionIterator.
        return (IGenericEnumerator<Node2>) (IGenericEnumerator) this.nodes.iterator();
    }

    @Override
    public final int getLength() {
        return this.nodes.size();
    }

    @Override
    public final T item(int index) {
        // Out-of-range indices, negatives included, return null instead of throwing.
        if (index >= 0 && index < this.nodes.size())
            return this.nodes.get_Item(index);
        return null;
    }

    /**
     * Adapter that forwards hasNext, reset and dispose to a wrapped enumerator and hands back each
     * element as Node2; callers create it through wrap, since the constructor is private.
     */
    static class NodeCollectionIterator<T extends Node2> implements IGenericEnumerator {
        private final IGenericEnumerator<T> enumerator;

        private NodeCollectionIterator(IGenericEnumerator<T> enumerator) {
            this.enumerator = enumerator;
        }

        public static <T extends Node2> NodeCollectionIterator<T> wrap(IGenericEnumerator<T> enumerator) {
            return new NodeCollectionIterator<T>(enumerator);
        }

        @Override
        public final boolean hasNext() {
            return this.enumerator.hasNext();
        }

        @Override
        public final void reset() {
            this.enumerator.reset();
        }

        @Override
        public final void dispose() {
            this.enumerator.dispose();
        }

        public final Node2 nextNode() {
            return this.enumerator.next();
        }

        @Override
        public void remove() {
			// Removal through this iterator is not supported and always throws.
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			// Delegates to nextNode so both methods advance the same wrapped enumerator.
			return nextNode();
		}
    }
}
