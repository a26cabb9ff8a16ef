/*
 * Reacts to DOM change notifications by pushing the rel value of link elements into
 * HTMLLinkElement.RelHandler. Insertion sets it from the element's current rel attribute, removal
 * sets it to null, and a change to an attribute named exactly "rel" sets it to the new value.
 * Adoption, cloning and text changes are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLinkElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DomObserver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Keeps the rel of link elements up to date when they are inserted, removed
 * or get their rel attribute changed.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Runtime.LinkDOMObserver")
public class LinkDOMObserver implements DomObserver
{

    /**
     * This observer does nothing on adoption; rel handling changes only through insertion, removal
     * and rel attribute changes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnAdopted(Node,Document)")
    public final void onAdopted(Node adoptedNode, HtmlDocument oldDocument) {
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnAttributeChanged(Element,string,string,string,string)")
    public final void onAttributeChanged(Element element, String attributeName, String oldValue, String newValue, String namespace)
    {
        // The cast yields null for any element that is not a link, so only link elements pass the
        // check below.
        HTMLLinkElement linkElement = TypeHelper.as(element, HTMLLinkElement.class);
        // The name test is case-sensitive and ignores the namespace, so only an attribute named
        // exactly "rel" triggers an update.
        if (linkElement != null && "rel".equals(attributeName)) {
            HTMLLinkElement.RelHandler.setRel(linkElement, newValue);
        }
    }

    /**
     * Cloning is ignored here; a copy gets its rel set only when it is inserted, through
     * onInserted.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnCloned(Node,Node,Document,bool)")
    public final void onCloned(Node originalElement, Node copyElement, HtmlDocument clonedDocument, boolean deep) {
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnInserted(Node)")
    public final void onInserted(Node insertedNode)
    {
        HTMLLinkElement linkElement = TypeHelper.as(insertedNode, HTMLLinkElement.class);
        if (linkElement != null) {
            // Reads the attribute at insertion time, so a rel set before the element entered the
            // tree still takes effect.
            HTMLLinkElement.RelHandler.setRel(linkElement, linkElement.getAttribute("rel"));
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnRemoved(Node,Node)")
    public final void onRemoved(Node node, Node oldParent)
    {
        HTMLLinkElement linkElement = TypeHelper.as(node, HTMLLinkElement.class);
        if (linkElement != null) {
            // Passing null clears the rel state of the element once it has left its parent.
            HTMLLinkElement.RelHandler.setRel(linkElement, null);
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Runtime.LinkDOMObserver.OnTextContentChanged(Node)")
    public final void onTextContentChanged(Node node) {
    }
}
