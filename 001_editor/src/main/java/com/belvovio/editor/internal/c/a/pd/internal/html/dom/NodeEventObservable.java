package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.BoundProperty;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PromiseCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * An observable property definition inherited from BoundProperty that dispatches an event on the node's document.
 *
 * @param <T> The type of the wrapped object
 */
public class NodeEventObservable<T> extends BoundProperty<T, Node> {

    /**
     * Initializes a new instance of the NodeEventObservable class.
     *
     * @param node The node to which the event should be attached.
     * @param name The name of the property.
     */
    public NodeEventObservable(Node node, String name) {
        super(node, name);
    }

    /**
     * Initializes a new instance of the NodeEventObservable class.
     *
     * @param node  The node to which the event should be attached.
     * @param name  The name of the property.
     * @param fixed The flag passed on to the base property.
     */
    public NodeEventObservable(Node node, String name, boolean fixed) {
        super(node, name, fixed);
    }

    /**
     * Initializes a new instance of the NodeEventObservable class.
     *
     * @param node  The node to which the event should be attached.
     * @param name  The name of the property.
     * @param event The event to raise when the property changes.
     */
    public NodeEventObservable(final Node node, String name, final String event) {
        // When an event name is given, the fixed flag is always true.
        super(node, name, true);

        // A null or empty event name adds no subscription, so the property behaves like a plain
        // bound property.
        if (!StringUtil.isNullOrEmpty(event)) {
            subscribe(PromiseCallbacks.create(new IAction<T>() {
                @Override
                public void invoke(T o) {
                    // The new value is ignored. Each change dispatches a non-bubbling,
                    // non-cancelable event on the node's current document, not on the node itself.
                    Event evt = node.nodeDocument.createEvent("EVENT");
                    evt.initEvent(event, false, false);
                    node.nodeDocument.dispatchEvent(evt);
                }
            }));
        }
    }
}
