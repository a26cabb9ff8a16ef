/*
 * Context for a nested step of a traversal. The document, state store, layout store, container,
 * font registry, counter set and format state are all read from and written to the context passed
 * first, so they are shared with it and with every other child made from it. Only the resource set
 * is kept here: each child opens a new scope on its hierarchical parent's resource set, so scoped
 * changes stay below that child. New children keep the same first context and make this one their
 * hierarchical parent.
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

public class ChildTraversalContext extends TraversalContext {
    /**
     * Receives the shared-state calls; it is separate from the base-class parent, which is the
     * context this child was created from.
     */
    private final TraversalContext parent;
    private CounterState resourceSet;

    public ChildTraversalContext(TraversalContext parent, TraversalContext parent2) {
        this(parent, parent2, null);
    }

    public ChildTraversalContext(TraversalContext parent, TraversalContext parent2, ITreeWalker walker) {
        super(walker, parent2);
        this.parent = parent;
        // parent2 must not be null, because its resource set is read here, and since children pass
        // the context that creates them, scopes nest one level per child.
        this.setResourceSet(parent2.getResourceSet().enterScope());
    }

    @Override
    public DocumentBrowsingContext getDocument() {
        return this.parent.getDocument();
    }

    @Override
    public XslFoBuilder getStateStore() {
        return this.parent.getStateStore();
    }

    @Override
    public DocumentConverter getLayoutStore() {
        return this.parent.getLayoutStore();
    }

    @Override
    public HtmlDocument getContainer() {
        return this.parent.getContainer();
    }

    @Override
    public NodeTracker getFontRegistry() {
        return this.parent.getFontRegistry();
    }

    @Override
    public void setFontRegistry(NodeTracker value) {
        // Setting through a child replaces the value for every context that shares this parent.
        this.parent.setFontRegistry(value);
    }

    @Override
    public CounterState getResourceSet() {
        return this.resourceSet;
    }

    @Override
    public void setResourceSet(CounterState value) {
        this.resourceSet = value;
    }

    @Override
    public QuoteTracker getCounterSet() {
        return this.parent.getCounterSet();
    }

    @Override
    public void setCounterSet(QuoteTracker value) {
        this.parent.setCounterSet(value);
    }

    @Override
    public FormatState getFormatState() {
        return this.parent.getFormatState();
    }

    @Override
    public void setFormatState(FormatState value) {
        this.parent.setFormatState(value);
    }

    @Override
    public TraversalContext createChildForNode(Node node) {
        ChildTraversalContext childContext = new ChildTraversalContext(this.parent, this);
        childContext.setCurrentNode(node);
        return childContext;
    }

    @Override
    public TraversalContext createChildForWalker(ITreeWalker walker) {
        return new ChildTraversalContext(this.parent, this, walker);
    }
}
