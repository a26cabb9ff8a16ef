package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.events.listeners.DOMEventHandlerAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that events can be dispatched to. Its listeners are kept by its EventMap; a target
 * that is a node dispatches along its ancestors (capture, target, then bubble phase).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "EventTarget")
public abstract class EventTarget extends DOMObject implements Disposable {
    public final EventDispatcher EventMap = new EventDispatcher(this);

    @DOMNameAttribute(name = "addEventListener")
    public void addEventListener(String type, IEventListener listener) {
        addEventListener(type, listener, false);
    }

    @DOMNameAttribute(name = "addEventListener")
    public void addEventListener(String type, IEventListener listener, boolean useCapture) {
        EventOptions options = new EventOptions();
        options.setCapture(useCapture);
        addEventListener(type, listener, options);
    }

    public void addEventListener(String type, IEventListener listener, EventOptions options) {
        EventMap.addListener(type, listener, options);
    }

    @DOMNameAttribute(name = "removeEventListener")
    public void removeEventListener(String type, IEventListener listener) {
        removeEventListener(type, listener, false);
    }

    @DOMNameAttribute(name = "removeEventListener")
    public void removeEventListener(String type, IEventListener listener, boolean useCapture) {
        EventOptions options = new EventOptions();
        options.setCapture(useCapture);
        removeEventListener(type, listener, options);
    }

    public void removeEventListener(String type, IEventListener listener, EventOptions options) {
        EventMap.removeListener(type, listener, options);
    }

    /**
     * Adds an event handler as a listener; the handler receives the current target and the event.
     */
    public void addEventListener(String type, DOMEventHandler handler, boolean useCapture) {
        addEventListener(type, new DOMEventHandlerAdapter(handler), useCapture);
    }

    public void addEventListener(String type, DOMEventHandler handler, EventOptions options) {
        addEventListener(type, new DOMEventHandlerAdapter(handler), options);
    }

    /**
     * Removes the listener added for the handler (listeners made from the same handler are equal).
     */
    public void removeEventListener(String type, DOMEventHandler handler, boolean useCapture) {
        removeEventListener(type, new DOMEventHandlerAdapter(handler), useCapture);
    }

    /**
     * Dispatches the event to this target and, for a node, along its ancestors.
     *
     * @return false when a listener cancelled the event (preventDefault on a cancelable event).
     */
    @DOMNameAttribute(name = "dispatchEvent")
    public boolean dispatchEvent(Event event) {
        if (event == null || !event.isInitialized() || event.isDispatching()) {
            throw com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory.createInvalidStateError();
        }

        event.setDispatching(true);
        event.setTarget(this);
        try {
            List<EventTarget> path = getEventPath();

            // Capture phase: from the outermost ancestor down to the parent.
            for (int i = path.size() - 1; i >= 1 && !event.isPropagationStopped(); i--) {
                event.setEventPhase(Event.CAPTURING_PHASE);
                path.get(i).invokeListeners(event, true, false);
            }

            // At the target every listener runs, the capturing ones first.
            if (!event.isPropagationStopped()) {
                event.setEventPhase(Event.AT_TARGET);
                invokeListeners(event, true, true);
            }

            // Bubble phase: from the parent up, only for events that bubble.
            if (event.getBubbles()) {
                for (int i = 1; i < path.size() && !event.isPropagationStopped(); i++) {
                    event.setEventPhase(Event.BUBBLING_PHASE);
                    path.get(i).invokeListeners(event, false, true);
                }
            }

            return !event.getDefaultPrevented();
        } finally {
            event.setDispatching(false);
        }
    }

    /**
     * Releases what the target holds: its listeners.
     */
    @Override
    public void dispose() {
        dispose(true);
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            EventMap.dispose();
        }
    }

    /**
     * Gets the targets an event passes: this target first, then its parents outward. A target
     * that has no parent gives only itself.
     */
    protected List<EventTarget> getEventPath() {
        List<EventTarget> path = new ArrayList<EventTarget>();
        path.add(this);
        EventTarget parent = getParentEventTarget();
        while (parent != null) {
            path.add(parent);
            parent = parent.getParentEventTarget();
        }
        return path;
    }

    /**
     * Gets the target an event goes on to after this one, or null.
     */
    protected EventTarget getParentEventTarget() {
        return null;
    }

    private void invokeListeners(Event event, boolean capture, boolean bubble) {
        event.setCurrentTarget(this);
        // A copy: listeners added while the event is at this target do not run for it.
        List<EventDispatcher.ListenerEntry> entries = new ArrayList<EventDispatcher.ListenerEntry>();
        for (EventDispatcher.ListenerEntry entry : EventMap.getListeners(event.getType())) {
            entries.add(entry);
        }
        for (EventDispatcher.ListenerEntry entry : entries) {
            if (event.isImmediatePropagationStopped()) {
                break;
            }
            if (entry.isRemoved() || entry.getListener() == null) {
                continue;
            }
            if ((entry.isCapture() && capture) || (!entry.isCapture() && bubble)) {
                entry.getListener().handleEvent(event);
            }
        }
    }
}
