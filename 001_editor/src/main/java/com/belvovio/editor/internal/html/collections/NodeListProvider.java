/*
 * Builds a NodeList that stores no nodes. It keeps a start node, a filter and a factory for node
 * iterators, and every read walks the tree again through a fresh iterator made from them.
 * createNodeList packs these three into a mutable triple, hands the triple to a function looked up
 * in NamedObjectRegistry, and wraps the same triple in a LazyNodeList. Each LazyNodeListIterator
 * builds its INodeIterator from the triple only on first use, so the list reflects the tree as it
 * is when read.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.MutableTriple;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.FilteredNodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.ChildrenFilter;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.MemberAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Creates NodeList.
 */
public class NodeListProvider {

    /**
     * Create a NodeList that contains all matching nodes.
     */
    public final NodeList createNodeList(Node documentNode) {
        // The triple starts as the document node, a ChildrenFilter over that node, and a factory
        // that turns a node and a filter into a FilteredNodeIterator.
        final MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> nodeIterator = new MutableTriple<>(documentNode, (NodeFilter) new ChildrenFilter(documentNode), new AsyncFunc2<Node, NodeFilter, INodeIterator>() {
            @Override
            public INodeIterator invoke(Node node, NodeFilter filter) {
                // 4294967295L shows every node type
                FilteredNodeIterator iterator = new FilteredNodeIterator(
                        node,
                        4294967295L,
                        filter
                );
                return iterator;
            }
        });

        // The registry function receives the very triple the list will keep. The Disposable it
        // returns, if not null, is disposed in the finally block once the list has been built.
        Disposable disposable = ((AsyncFunc1<MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>>, Disposable>) NamedObjectRegistry.getEntry("<Func2<EditableTuple3<Node, NodeFilter, Func3<Node, NodeFilter, INodeIterator>>, IDisposable>")).invoke(nodeIterator);
        try {
            return new LazyNodeList(nodeIterator);
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    private static class LazyNodeList extends NodeList {

        private MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> source;

        public LazyNodeList(MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> source) {
            this.source = source;
        }

        @MemberAnnotation(value = "Item")
        @Override
        public Node get_Item(int index) {
            // Each hasNext call advances the iterator, so the loop advances index + 1 times and
            // next returns the node reached: for index 2 it advances three times and returns the
            // third node. If the nodes run out first, hasNext has set the current node to null and
            // null is returned. A negative index skips the loop and also returns null.
            int i = 0;
            Enumerator<Node> iterator = iterator();
            try {
                while (i <= index && iterator.hasNext()) {
                    i++;
                }
                return iterator.next();
            } finally {
                // Disposing releases the INodeIterator that the walk created.
                if (iterator != null) {
                    iterator.dispose();
                }
            }
        }

        @Property(name = "Length")
        @Override
        public int getLength() {
            // Counts by advancing a fresh iterator to the end, so every call walks the whole tree
            // again.
            int length = 0;
            Enumerator<Node> iterator = iterator();
            try {
                while (iterator.hasNext()) {
                    length++;
                }
                return length;
            } finally {
                if (iterator != null) {
                    iterator.dispose();
                }
            }
        }

        @Override
        public Enumerator<Node> iterator() {
            // Each call gets its own walk state, and iterators from the same list share only the
            // triple.
            return new LazyNodeListIterator(source);
        }

        private static class LazyNodeListIterator implements Enumerator<Node> {
            private final MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> source;
            private INodeIterator iterator;
            private Node current;

            public LazyNodeListIterator(MutableTriple<Node, NodeFilter, AsyncFunc2<Node, NodeFilter, INodeIterator>> source) {
                this.source = source;
            }

            @Property(name = "Current")
            public final Node getCurrent() {
                return current;
            }

            @Property(name = "Current")
            private void setCurrent(Node value) {
                current = value;
            }

            @Property(name = "Iterator")
            private INodeIterator getIterator() {
                // Creates the INodeIterator on first use by calling the triple's factory with its
                // node and filter. Once releaseIterator clears the field, the next call creates a
                // new one, which is how reset restarts from the beginning.
                INodeIterator localIterator = this.iterator;
                if (localIterator == null) {
                    localIterator = this.iterator = source.getThird().invoke(source.getFirst(), source.getSecond());
                }
                return localIterator;
            }

            @Override
            public final void dispose() {
                releaseIterator();
            }

            @Override
            public final boolean hasNext() {
                // Advances and stores the node found as current. next only reads that node, so it
                // must follow a hasNext call and returns the same node however often it is called.
                setCurrent(getIterator().nextNode());
                return getCurrent() != null;
            }

            @Override
            public final void reset() {
                releaseIterator();
            }

            private void releaseIterator() {
                if (iterator != null) {
                    iterator.dispose();
                    iterator = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Property(name = "Current")
            @Override
            public Node next() {
                return getCurrent();
            }
        }
    }

}
