/*
 * Base for both traversal kinds in this package, holding the root, the whatToShow bit mask and the
 * optional filter that TreeWalkerImpl and NodeIteratorImpl read. Its acceptNode2 is the gate both
 * subclasses use to test candidate nodes. It checks the whatToShow mask first, then the filter,
 * and uses the isActive flag to stop re-entry. Disposal runs from dispose into releaseResources,
 * which NodeIteratorImpl extends and which clears root and filter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@AbstractMarker
@DocReference(reference = "T:Aspose.Html.Dom.Traversal.Traversal")
@ApiType
abstract class Traversal extends DOMObject implements ITraversal, Disposable {
    /**
     * True only while the filter's acceptNode call runs; acceptNode2 sets it before that call and
     * clears it afterwards.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Traversal.Traversal.isActive")
    private boolean isActive;
    /**
     * Bit mask of the node types to show, with bit (nodeType - 1) standing for each type; fixed at
     * construction.
     */
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Dom.Traversal.Traversal.whatToShow")
    @ApiField
    private final long whatToShow;
    private INodeFilter filter;
    private Node root;

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.Traversal.Filter")
    @ApiMember
    public final INodeFilter getFilter() {
        return this.filter;
    }

    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.Traversal.Filter")
    @ApiMember
    private void setFilter(INodeFilter value) {
        this.filter = value;
    }

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.Traversal.Root")
    @ApiMember
    public final Node getRoot() {
        return this.root;
    }

    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.Traversal.Root")
    @ApiMember
    private void setRoot(Node value) {
        this.root = value;
    }

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.Traversal.WhatToShow")
    @ApiMember
    public final long getWhatToShow() {
        return this.whatToShow;
    }

    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.Traversal.#ctor(Node,long,INodeFilter)")
    protected Traversal(Node root, long whatToShow, INodeFilter filter) {
        setRoot(root);
        this.whatToShow = whatToShow;
        setFilter(filter);
    }

    // Returns 1 (accept), 2 (reject) or 3 (skip); node types not selected by whatToShow are skipped
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.Traversal.AcceptNode(Node)")
    protected final short acceptNode2(Node node) {
        // A filter must not re-enter the traversal while it runs
        if (this.isActive) {
            ExceptionHelper.throwInvalidStateError();
        }
        // Maps node type t to bit t - 1 and tests that bit against whatToShow. Example: with
        // whatToShow 0x1 (elements only), a text node of type 3 gives 1 << 2 = 4, and 4 & 1 = 0,
        // so it is skipped without calling the filter.
        if ((1 << ((byte) ((node.getNodeType() & 0xffff) - 1) & 0xff) & whatToShow) == 0L) {
            return (short) 3;
        }
        // With no filter, every node that passes the mask is accepted.
        if (getFilter() == null) {
            return (short) 1;
        }
        // The finally block clears isActive even when the filter throws, so one failing filter
        // call does not block later tests.
        try {
            this.isActive = true;
            return getFilter().acceptNode(node);
        } finally {
            this.isActive = false;
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.Traversal.Dispose()")
    public final void dispose() {
        // Passes true so that the managed references are released.
        releaseResources(true);
    }

    /**
     * NodeIteratorImpl overrides this and calls it last, because it needs getRoot() before the
     * root is cleared here.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.Traversal.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
        if (disposing) {
            // After this, getRoot() and getFilter() return null.
            setRoot(null);
            setFilter(null);
        }
    }
}
