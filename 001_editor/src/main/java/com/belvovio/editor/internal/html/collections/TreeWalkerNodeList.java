/*
 * A live NodeList. It keeps no nodes, only a factory that asks the base node's document for a new
 * tree walker. Each get_Item, getLength or iterator call starts a fresh walk, so results follow
 * the current tree and every lookup costs a walk from the start.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;

/**
 * A NodeList that wraps an ITreeWalker.
 */
public class TreeWalkerNodeList extends NodeList {
    private Func0<ITreeWalker> walkerSupplier;

    /**
     * Creates a new instance of the TreeWalkerNodeList class.
     *
     * @param node The base node.
     */
    public TreeWalkerNodeList(final Node node) {
        this(node, NodeFilter.Any);
    }

    public TreeWalkerNodeList(final Node node, NodeFilter filter) {
        // 4294967295L shows every node type
        this(node, 4294967295L, filter);
    }

    /**
     * Creates a new instance of the TreeWalkerNodeList class.
     *
     * @param node      The base node.
     * @param whatToShow    The filter type.
     * @param filter The filter to use.
     */
    public TreeWalkerNodeList(final Node node, long whatToShow, final NodeFilter filter)
    {
        walkerSupplier = new CreateWalker(node, whatToShow, filter);
    }

    @Override
    public Node get_Item(int index) {
        // A negative index returns null without walking.
        if (index < 0) {
            return null;
        }
        Enumerator<Node> e = iterator();
        try {
            // For index 2, the first two nodes count index down to 0 and the third node is
            // returned. An index past the end exhausts the walk and returns null.
            while (e.hasNext()) {
                if (index == 0) return e.next();
                index--;
            }
            return null;
        } finally {
            // The walker is disposed on every exit, including the early return inside the loop.
            if (e != null) {
                e.dispose();
            }
        }
    }

    @Override
    public int getLength() {
        int count = 0;
        Enumerator<Node> e = iterator();
        try {
            while (e.hasNext()) {
                count++;
            }
            return count;
        } finally {
            if (e != null) {
                e.dispose();
            }
        }
    }

    @Override
    public Enumerator<Node> iterator() 
    {
        return new TreeWalkerIterator(walkerSupplier.invoke());
    }

    /**
     * Keeps the constructor arguments so that every invoke builds a new walker with the same root,
     * whatToShow and filter.
     */
    private class CreateWalker implements Func0<ITreeWalker> {
        private Node node;
        private long whatToShow;
        private NodeFilter filter;

        public CreateWalker(Node node, long whatToShow, NodeFilter filter) {
            this.node = node;
            this.whatToShow = whatToShow;
            this.filter = filter;
        }

        @Override
        public ITreeWalker invoke() {
            return createWalker();
        }

        private ITreeWalker createWalker() {
            return node.nodeDocument.createTreeWalker(node, whatToShow, filter);
        }
    }
}
