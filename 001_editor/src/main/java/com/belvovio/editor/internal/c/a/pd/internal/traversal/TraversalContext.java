/*
 * Abstract base for traversal contexts: it keeps a name, a parent and a tree walker, and leaves
 * the shared document, stores and mutable state sets to subclasses. Setting a current node
 * replaces the walker with one rooted at that node, and the current node is then read back from
 * the walker. Layout-node access and node steps go through the layout store, so they depend on the
 * subclass supplying one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.NodeStep;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.CounterState;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FormatState;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.NodeTracker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.NodeTypeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.QuoteTracker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.XslFoBuilder;

public abstract class TraversalContext {
    private String name;
    private ITreeWalker walker;
    private TraversalContext parent;

    public TraversalContext(ITreeWalker walker, TraversalContext parent) {
        this(parent);
        // The parent constructor runs first and the walker is stored after it; a null walker is
        // accepted and leaves the context without one until setCurrentNode.
        this.setWalker(walker);
    }

    public TraversalContext(TraversalContext parent) {
        this.setParent(parent);
    }

    public abstract DocumentBrowsingContext getDocument();

    public abstract XslFoBuilder getStateStore();

    public abstract DocumentConverter getLayoutStore();

    public abstract NodeTracker getFontRegistry();

    public abstract void setFontRegistry(NodeTracker value);

    public abstract CounterState getResourceSet();

    public abstract void setResourceSet(CounterState value);

    public abstract QuoteTracker getCounterSet();

    public abstract void setCounterSet(QuoteTracker value);

    public abstract HtmlDocument getContainer();

    public abstract FormatState getFormatState();

    public abstract void setFormatState(FormatState value);

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ITreeWalker getWalker() {
        return this.walker;
    }

    private void setWalker(ITreeWalker value) {
        this.walker = value;
    }

    public TraversalContext getParent() {
        return this.parent;
    }

    private void setParent(TraversalContext value) {
        this.parent = value;
    }

    public abstract TraversalContext createChildForNode(Node node);

    public abstract TraversalContext createChildForWalker(ITreeWalker walker);

    public Node getCurrentNode2() {
        // Requires a walker; a context built without one and never given a current node throws
        // NullPointerException here.
        return this.getWalker().getCurrentNode();
    }

    public void setCurrentNode(Node value) {
        // Each call discards the old walker, so any position it had reached is lost.
        this.setWalker(this.createWalker(value));
    }

    public NodeStep getNodeStep() {
        return this.getLayoutStore().convertNode(this);
    }

    private ITreeWalker createWalker(Node root) {
        // The node's nodeDocument builds the walker, so that field must be set; the flag 5L and
        // NodeTypeFilter decide which nodes it visits.
        return root.nodeDocument.createTreeWalker(root, 5L, new NodeTypeFilter());
    }

    public StyledNode getLayoutNode() {
        // Not a stored field: each read asks the layout store's writer to end an element and
        // returns its result, and each write appends a node through the same writer.
        return this.getLayoutStore().getWriter().endElement();
    }

    public void setLayoutNode(StyledNode value) {
        this.getLayoutStore().getWriter().appendNode(value);
    }
}
