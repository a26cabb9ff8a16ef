/*
 * Fills its element list once, in the constructor, from a LiveHTMLCollection built over the given
 * root and filter. Length, indexed lookup and enumeration all read that one list, and nothing in
 * this class refills it afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.html.collections.HTMLCollection;

@ApiType
@DocReference(value = "T:Aspose.Html.Collections.StaticHTMLCollection")
class StaticHTMLCollection extends HTMLCollection {
    /**
     * Set only by the constructor; every other member just reads it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Collections.StaticHTMLCollection.elements")
    private List2<Element> elements;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Collections.StaticHTMLCollection.Length")
    public int getLength() {
        return elements.size();
    }

    @Override
    @IndexerMarker
    @ApiMethod
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Collections.StaticHTMLCollection.Index")
    public Element get_Item(int index) {
        // The index goes straight to the list with no range check here, unlike
        // DOMTokenList.getItem, which returns null past the end.
        return elements.get_Item(index);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.StaticHTMLCollection.#ctor(Node,NodeFilter)")
    public StaticHTMLCollection(Node rootChildren, NodeFilter filter) {
        // The live collection serves only as the source that fills this list.
        elements = new List2<Element>(new LiveHTMLCollection(rootChildren, filter));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Collections.StaticHTMLCollection.GetEnumerator()")
    public Enumerator<Element> iterator() {
        // Enumeration walks the same list that getLength and get_Item read, so all three agree.
        return elements.iterator();
    }
}
