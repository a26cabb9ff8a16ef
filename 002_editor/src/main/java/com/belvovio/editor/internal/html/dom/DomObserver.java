package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

/// <summary>
/// Provides methods to observe DOM changes.
/// </summary>
@ApiMember
@DocReference("T:Aspose.Html.Dom.IDOMObserver")
public interface DomObserver {

    /// <summary>
    /// Notify observer about adoption into different document.
    /// </summary>
    /// <param name="node">Top adopted node.</param>
    /// <param name="oldDocument">Previous document.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnAdopted(Node,Document)")
    void onAdopted(Node node, HtmlDocument oldDocument);

    /// <summary>
    /// Notify observer about attribute change.
    /// </summary>
    /// <param name="element">Sender of notification.</param>
    /// <param name="namespaceUri">Namespace URI of attribute.</param>
    /// <param name="localName">Local name of attribute.</param>
    /// <param name="oldValue">Old value of attribute.</param>
    /// <param name="newValue">New value of attribute.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnAttributeChanged(Element,string,string,string,string)")
    void onAttributeChanged(Element element, String namespaceUri, String localName, String oldValue, String newValue);

    /// <summary>
    /// Notify observer about clone of a node.
    /// </summary>
    /// <param name="original">Original node.</param>
    /// <param name="node">Clone of original node.</param>
    /// <param name="newDocument">Owner document.</param>
    /// <param name="withChildren">Is the subtree also cloned.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnCloned(Node,Node,Document,bool)")
    void onCloned(Node original, Node node, HtmlDocument newDocument, boolean withChildren);

    /// <summary>
    /// Notify observer about insertion.
    /// </summary>
    /// <param name="node">Inserted node.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnInserted(Node)")
    void onInserted(Node node);

    /// <summary>
    /// Notify observer about removal.
    /// </summary>
    /// <param name="node">Original node.</param>
    /// <param name="oldParent">Old parent.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnRemoved(Node,Node)")
    void onRemoved(Node node, Node oldParent);

    /// <summary>
    /// Notify observer about changes to text content.
    /// </summary>
    /// <param name="sender">Sender of notification.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMObserver.OnTextContentChanged(Node)")
    void onTextContentChanged(Node sender);
}
