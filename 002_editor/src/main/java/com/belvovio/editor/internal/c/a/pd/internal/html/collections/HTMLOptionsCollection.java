package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.IHTMLOptionsCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.ChildrenFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.FilterUtils;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.TagNameFilter;

/**
 * Implementation of {@link HTMLOptionsCollection} object.
 *
 * @see LiveHTMLCollection
 * @see IHTMLOptionsCollection
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Collections.HTMLOptionsCollection")
public class HTMLOptionsCollection extends LiveHTMLCollection implements IHTMLOptionsCollection {
    /**
     * Returns the element with the given name.
     *
     * @param index : Index into collection.
     */
    @Override
    @IndexerMarker
    @DocReference(value = "I:Aspose.Html.Collections.HTMLOptionsCollection.Index")
    public Element get_Item(String index) {
        // The string indexer looks an element up by name, not by position.
        return namedItem(index);
    }

    /**
     * Returns the element at the given position.
     *
     * @param index : Index into collection.
     */
    @Override
    @IndexerMarker
    @DocReference(value = "I:Aspose.Html.Collections.HTMLOptionsCollection.Index")
    public Element get_Item(int index) {
        return super.get_Item(index);
    }

    /**
     * Initializes a new instance of the {@link HTMLOptionsCollection} class.
     *
     * @param node : The root node for collection.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.HTMLOptionsCollection.#ctor(Node)")
    public HTMLOptionsCollection(Node node) {
        // The collection is rooted at the owner document when there is one, so it spans that whole
        // document rather than only node. A node with no owner document is used as its own root.
        // No filter is passed here, unlike the other constructors.
        super(TypeHelper.coalesce(node.getOwnerDocument(), node), null);
    }

    /**
     * Initializes a new instance of the {@link HTMLOptionsCollection} class.
     *
     * @param node   : The root node for collection.
     * @param filter : The filter.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.HTMLOptionsCollection.#ctor(Node,NodeFilter)")
    public HTMLOptionsCollection(Node node, NodeFilter filter) {
        // The caller's filter is combined with a ChildrenFilter for node. Every constructor that
        // takes a filter or tag name goes through this line.
        super(node, FilterUtils.combine(filter, new ChildrenFilter(node)));
    }

    /**
     * Initializes a new instance of the {@link HTMLOptionsCollection} class.
     *
     * @param node    : The root node for collection.
     * @param tagName :  Name of the tag.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.HTMLOptionsCollection.#ctor(Node,string)")
    public HTMLOptionsCollection(Node node, String tagName) {
        // Tag-name selection goes through the filter constructor, so the ChildrenFilter for node
        // applies here as well.
        this(node, new TagNameFilter(tagName));
    }

    /**
     * Gets the platform type.
     *
     * @return Platform type.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.HTMLOptionsCollection.GetPlatformType()")
    public Element2 getPlatformType() {
        // This reports the IHTMLOptionsCollection interface type, not this implementation class.
        return TypeHelper.typeOf(IHTMLOptionsCollection.class);
    }

    /**
     * Retrieves an element from the collection by name.
     *
     * @param name : The name of the element.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.HTMLOptionsCollection.namedItem(string)")
    public final Element namedItem(String name) {
        return namedItem(name);
    }
}
