package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// Provides methods for DOM events notifying and subscribing for them.
/// </summary>
@ApiMember
@DocReference("T:Aspose.Html.Dom.IDOMModuleObservable")
public interface DomModuleObservable {

    /// <summary>
    /// Notify nodes about the adoption into different document.
    /// </summary>
    /// <param name="root">Top adopted node.</param>
    /// <param name="oldDocument">Previous document.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyAdopt(Node,Document)")
    void notifyAdopt(Node root, HtmlDocument oldDocument);

    /// <summary>
    /// Notify observers about attribute change.
    /// </summary>
    /// <param name="element">Sender of notification.</param>
    /// <param name="namespaceUri">Namespace URI of attribute.</param>
    /// <param name="localName">Local name of attribute.</param>
    /// <param name="oldValue">Old value of attribute.</param>
    /// <param name="newValue">New value of attribute.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyAttributeChange(Element,string,string,string,string)")
    void notifyAttributeChange(Element element, String namespaceUri, String localName, String oldValue, String newValue);

    /// <summary>
    /// Notify children about the clone.
    /// </summary>
    /// <param name="original">Original node.</param>
    /// <param name="copy">Clone of original node.</param>
    /// <param name="newDocument">Owner document.</param>
    /// <param name="subtree">Is the subtree also cloned.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyClone(Node,Node,Document,bool)")
    void notifyClone(Node original, Node copy, HtmlDocument newDocument, boolean subtree);

    /// <summary>
    /// Notify children about the insertion.
    /// </summary>
    /// <param name="node">Inserted node.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyInsert(Node)")
    void notifyInsert(Node node);

    /// <summary>
    /// Notify children about the removal.
    /// </summary>
    /// <param name="node">Original node.</param>
    /// <param name="parent">Old parent.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyRemove(Node,Node)")
    void notifyRemove(Node node, Node parent);

    /// <summary>
    /// Notify observers about changes to text content.
    /// </summary>
    /// <param name="sender">Sender of notification.</param>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.NotifyTextContentChange(Node)")
    void notifyTextContentChange(Node sender);

    /// <summary>
    /// Subscribe observer for DOM events.
    /// </summary>
    /// <param name="observer">DOM event observer.</param>
    /// <returns>Subscription management class.</returns>
    @DocReference("M:Aspose.Html.Dom.IDOMModuleObservable.Subscribe(IDOMObserver)")
    Disposable subscribe(DomObserver observer);
}
