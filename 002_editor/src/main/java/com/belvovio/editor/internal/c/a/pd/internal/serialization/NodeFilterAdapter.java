package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;

/**
 * The helper class exposing the ILSSerializerFilter as a NodeFilter.
 *
 */
@ApiMember
@DocReference(id = "T:Aspose.Web.DOM.LS.NodeFilterAdapter")
public class NodeFilterAdapter extends NodeFilter {
    /**
     * The LS filter to expose.
     */
    @ApiField
    @FieldMarker
    @DocReference(id = "F:Aspose.Web.DOM.LS.NodeFilterAdapter.filter")
    private final SerializerFilter filter;

    /**
     * Initializes a new instance of the {@link NodeFilterAdapter} class.
     *
     * @param f The LS filter to wrap.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.DOM.LS.NodeFilterAdapter.#ctor(ILSSerializerFilter)")
    public NodeFilterAdapter(SerializerFilter f) {
        // The filter is read on every acceptNode call, so it must not be null.
        this.filter = f;
    }

    /**
     * Check if a Node should be shown.
     *
     * @param node The DOM node to check.
     * @return Accept or reject the node.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Web.DOM.LS.NodeFilterAdapter.AcceptNode(Node)")
    public short acceptNode(Node node) {
        long type = NodeFilter.getFilterNodeType(node);

        // As in CompositeSerializerFilter, node types outside the wrapped filter's mask are
        // accepted without calling it. The wrapped filter only ever judges the types it asked for.
        if ((this.filter.getWhatToShow() & type) == 0L) {
            return 1;
        }

        return this.filter.acceptNode(node);
    }
}
