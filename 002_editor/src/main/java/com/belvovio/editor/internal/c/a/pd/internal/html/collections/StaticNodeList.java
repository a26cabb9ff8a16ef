package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.html.collections.NodeList;

/**
 * Represents a static node list.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Collections.StaticNodeList")
public class StaticNodeList extends NodeList {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Collections.StaticNodeList.nodes")
    private List2<Node> nodes;

    /**
     * Returns the number of nodes in the list.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Collections.StaticNodeList.Length")
    public int getLength() {
        return nodes.size();
    }

    /**
     * Returns the node with index index from the list.
     *
     * @param index : index into the collection.
     * @return The {@link Node} at the corresponding position upon success.
     */
    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Collections.StaticNodeList.Index")
    public Node get_Item(int index) {
        return nodes.get_Item(index);
    }

    /**
     * Initializes a new instance of the {@link StaticNodeList} class.
     *
     * @param nodeList : The node list.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Collections.StaticNodeList.#ctor(IEnumerable<Node>)")
    public StaticNodeList(Enumerable<Node> nodeList) {
        // Length, indexing and enumeration all read this list. The root-based constructors fill it
        // from a LiveNodeList.
        nodes = new List2<Node>(nodeList);
    }

    /**
     * Initializes a new instance of the {@link StaticNodeList} class.
     *
     * @param rootChildren : The root children.
     * @param filter       : The filter.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.StaticNodeList.#ctor(Node,NodeFilter)")
    public StaticNodeList(Node rootChildren, NodeFilter filter) {
        // 0xffffffff sets every whatToShow bit, so no node type is excluded by the mask and only
        // the filter narrows the result.
        this(rootChildren, 0xffffffffL, filter);
    }

    /**
     * Initializes a new instance of the {@link StaticNodeList} class.
     *
     * @param rootChildren : The root children.
     * @param whatToShow   : The what to show flags.
     * @param filter       : The filter.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.StaticNodeList.#ctor(Node,long,NodeFilter)")
    public StaticNodeList(Node rootChildren, long whatToShow, NodeFilter filter) {
        // Nodes are gathered through a LiveNodeList with the same root, mask and filter. They are
        // then held in the list by the enumerable constructor, so later tree changes do not alter
        // this list.
        this(new com.belvovio.editor.internal.html.collections.TreeWalkerNodeList(rootChildren, whatToShow, filter));
    }

    /**
     * Enumerates through collection.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.StaticNodeList.GetEnumerator()")
    public Enumerator<Node> iterator() {
        return nodes.iterator();
    }
}
