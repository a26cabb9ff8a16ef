/*
 * Provides a node-owned property on top of NotifyingProperty, with Node fixed as the owner type.
 * The third constructor always allows sub-tree setting. When given a non-empty event name, it also
 * subscribes an observer so that each change makes the node's document dispatch an event of that
 * name.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.DelegateObserver;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/*
 * The base node property implementation.
 */
@DocReference(id = "T:Aspose.Html.Dom.DOMProperty`1")
@ApiType
class DOMProperty<T> extends NotifyingProperty<T, Node> {

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMProperty`1.#ctor(Node,string)")
    public DOMProperty(Node node, String propertyName) {
        super(node, propertyName);
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMProperty`1.#ctor(Node,string,bool)")
    public DOMProperty(Node node, String propertyName, boolean allowSetSubTree) {
        super(node, propertyName, allowSetSubTree);
    }

    // On every change, dispatches an event with the given name on the node's document.
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMProperty`1.#ctor(Node,string,string)")
    public DOMProperty(final Node node, String propertyName, final String eventName) {
        super(node, propertyName, true);

        // A null or empty event name leaves the property with no subscriber added here.
        if (!Strings.isNullOrEmpty(eventName)) {
            subscribe(DelegateObserver.<T>create(new Action<T>() {
                @Override
                public void invoke(T value) {
                    // The document is read from the node at each change, not at construction, so a
                    // node moved to another document fires on its current one.
                    Event event = node.nodeDocument.createEvent("EVENT");
                    // Both false flags make the event neither bubble nor be cancelable, and the
                    // changed value is not put on the event.
                    event.initEvent(eventName, false, false);
                    node.nodeDocument.dispatchEvent(event);
                }
            }));
        }
    }
}
