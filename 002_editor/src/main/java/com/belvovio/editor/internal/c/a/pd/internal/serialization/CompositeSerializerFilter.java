package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;

/**
 * Composite implementation of the ILSSerializerFilter.
 *
 */
@ApiMember
@DocReference(id = "T:Aspose.Web.DOM.LS.CompositeSerializerFilter")
public class CompositeSerializerFilter implements SerializerFilter {
    /**
     * The left component.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Web.DOM.LS.CompositeSerializerFilter.left")
    private final SerializerFilter left;
    /**
     * The right component.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Web.DOM.LS.CompositeSerializerFilter.right")
    private final SerializerFilter right;

    /**
     * Gets the node types that will be presented to this filter. The masks of the
     * component filters are combined with a <b>binary OR</b>.
     *
     * @return Result.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.DOM.LS.CompositeSerializerFilter.WhatToShow")
    public final long getWhatToShow() {
        // The mask is the union of both components, so the composite is offered every node type
        // that either component wants to see. A component that did not ask for the type is kept
        // out of the decision in acceptNode.
        return this.left.getWhatToShow() | this.right.getWhatToShow();
    }

    /**
     * Initializes a new instance of the {@link CompositeSerializerFilter} class.
     *
     * @param l Left filter.
     * @param r Right filter.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.DOM.LS.CompositeSerializerFilter.#ctor(ILSSerializerFilter,ILSSerializerFilter)")
    public CompositeSerializerFilter(SerializerFilter l, SerializerFilter r) {
        // Both filters are stored as given and are read on every call, so neither may be null. Use
        // Combine to handle a null side.
        this.left = l;
        this.right = r;
    }

    /**
     * Tests the node against both component filters. A filter whose WhatToShow mask
     * does not include the node's type accepts the node. A rejection (2) by either
     * filter wins over a skip (3), and a skip wins over acceptance (1).
     *
     * @param n The Node to test.
     * @return The combined result of both filters.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Web.DOM.LS.CompositeSerializerFilter.AcceptNode(Node)")
    public final short acceptNode(Node n) {
        long bit = NodeFilter.getFilterNodeType(n);

        // A component whose mask excludes this node's type is not called and counts as accept (1).
        // It therefore can never veto or skip a node type it did not ask for.
        short l = (this.left.getWhatToShow() & bit) == 0L ? (short) 1 : this.left.acceptNode(n);
        short r = (this.right.getWhatToShow() & bit) == 0L ? (short) 1 : this.right.acceptNode(n);

        // Reject (2) wins over skip (3), and skip wins over accept (1). Any other value returned
        // by a component ends up as 1.
        if (l == 2 || r == 2) {
            return 2;
        } else if (l == 3 || r == 3) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Combines two filters into one. If either filter is null, the other one is
     * returned.
     *
     * @param l Left filter.
     * @param r Right filter.
     * @return The combined filter.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.DOM.LS.CompositeSerializerFilter.Combine(ILSSerializerFilter,ILSSerializerFilter)")
    public static SerializerFilter Combine(SerializerFilter l, SerializerFilter r) {
        // If one side is null, the other is returned unchanged, and if both are null, null is
        // returned. Each call with two filters wraps them in a new composite, so repeated calls
        // build a nested chain.
        if (l != null && r != null) {
            return new CompositeSerializerFilter(l, r);
        } else if (l != null) {
            return l;
        } else {
            return r;
        }
    }
}
