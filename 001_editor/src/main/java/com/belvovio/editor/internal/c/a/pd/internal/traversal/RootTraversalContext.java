/*
 * Top of a traversal tree. It owns the document, the layout store, the container and a state store
 * built for it, plus the mutable font registry, counter set, resource set and format state that
 * child contexts read and write through it. It has no parent and no walker, and children receive
 * it both as the holder of shared state and as their hierarchical parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.CounterState;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.DocumentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FormatState;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.NodeTracker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.QuoteTracker;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.XslFoBuilder;

public class RootTraversalContext extends TraversalContext {
    private final DocumentBrowsingContext document;

    private final XslFoBuilder stateStore;

    private final DocumentConverter layoutStore;

    private final HtmlDocument container;

    private NodeTracker fontRegistry;

    private QuoteTracker counterSet;

    private CounterState resourceSet;

    private FormatState formatState;

    public RootTraversalContext(DocumentBrowsingContext document, DocumentConverter layoutStore, HtmlDocument container) {
        super(null);
        this.document = document;
        // The state store receives this context before layoutStore and container are assigned, so
        // those two fields are still null while the XslFoBuilder constructor runs.
        this.stateStore = new XslFoBuilder(this);
        this.layoutStore = layoutStore;
        this.container = container;
    }

    @Override
    public NodeTracker getFontRegistry() {
        // Unlike the counter and resource sets, no default is made here, so this stays null until
        // set, and ListedIdFilter then fails to match.
        return this.fontRegistry;
    }

    @Override
    public void setFontRegistry(NodeTracker value) {
        this.fontRegistry = value;
    }

    @Override
    public FormatState getFormatState() {
        return this.formatState;
    }

    @Override
    public void setFormatState(FormatState value) {
        this.formatState = value;
    }

    @Override
    public QuoteTracker getCounterSet() {
        QuoteTracker obj = this.counterSet;
        // Created on first read; setting null makes the next read create a fresh QuoteTracker.
        if (obj == null) {
            obj = this.counterSet = new QuoteTracker();
        }
        return obj;
    }

    @Override
    public void setCounterSet(QuoteTracker value) {
        this.counterSet = value;
    }

    @Override
    public CounterState getResourceSet() {
        CounterState obj = this.resourceSet;
        // Created lazily the same way; this root scope is what the first child's enterScope builds
        // on.
        if (obj == null) {
            obj = this.resourceSet = new CounterState();
        }

        return obj;
    }

    @Override
    public void setResourceSet(CounterState value) {
        this.resourceSet = value;
    }

    @Override
    public DocumentBrowsingContext getDocument() {
        return this.document;
    }

    @Override
    public HtmlDocument getContainer() {
        return this.container;
    }

    @Override
    public XslFoBuilder getStateStore() {
        return this.stateStore;
    }

    @Override
    public DocumentConverter getLayoutStore() {
        return this.layoutStore;
    }

    @Override
    public TraversalContext createChildForNode(Node node) {
        // The root passes itself twice, so the child's shared-state holder and its hierarchical
        // parent are both the root.
        ChildTraversalContext child = new ChildTraversalContext(this, this);
        child.setCurrentNode(node);
        return child;
    }

    @Override
    public TraversalContext createChildForWalker(ITreeWalker walker) {
        return new ChildTraversalContext(this, this, walker);
    }
}
