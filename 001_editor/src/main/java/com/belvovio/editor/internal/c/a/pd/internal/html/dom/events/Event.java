package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.EventTarget;

/**
 * A DOM event: its type and flags, and the state of its dispatch (target, current target, phase,
 * stopped propagation, cancelled default action).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Event")
public class Event extends DOMObject {
    @DOMNameAttribute(name = "NONE")
    public static final int NONE = 0;
    @DOMNameAttribute(name = "CAPTURING_PHASE")
    public static final int CAPTURING_PHASE = 1;
    @DOMNameAttribute(name = "AT_TARGET")
    public static final int AT_TARGET = 2;
    @DOMNameAttribute(name = "BUBBLING_PHASE")
    public static final int BUBBLING_PHASE = 3;

    private String type;
    private boolean bubbles;
    private boolean cancelable;
    private boolean composed;
    private boolean initialized;
    private boolean dispatching;
    private boolean defaultPrevented;
    private boolean propagationStopped;
    private boolean immediatePropagationStopped;
    private boolean trusted;
    private int eventPhase = NONE;
    private EventTarget target;
    private EventTarget currentTarget;
    private final long timeStamp = System.currentTimeMillis();

    /**
     * An event not initialized yet; initEvent gives it its type and flags.
     */
    public Event() {
    }

    public Event(String type) {
        this(type, new EventInit());
    }

    public Event(String type, EventInit init) {
        initEvent(type, init != null && init.getBubbles(), init != null && init.getCancelable());
        composed = init != null && init.getComposed();
    }

    /**
     * Creates an event of the type that neither bubbles nor can be cancelled.
     */
    public static Event createEvent(String type) {
        return new Event(type);
    }

    /**
     * Creates the "DOMContentLoaded" event with the given flags.
     */
    public static Event createDOMContentLoadedEvent(EventInit init) {
        return new Event("DOMContentLoaded", init);
    }

    /**
     * Creates the "error" event for the given error.
     */
    public static Event createError(Throwable error) {
        return new ErrorEvent(error);
    }

    /**
     * Sets the type and flags. It has no effect while the event is being dispatched.
     */
    @DOMNameAttribute(name = "initEvent")
    public void initEvent(String type, boolean bubbles, boolean cancelable) {
        if (dispatching) {
            return;
        }
        this.type = type;
        this.bubbles = bubbles;
        this.cancelable = cancelable;
        initialized = true;
        defaultPrevented = false;
        propagationStopped = false;
        immediatePropagationStopped = false;
        target = null;
    }

    @DOMNameAttribute(name = "type")
    public String getType() {
        return type;
    }

    @DOMNameAttribute(name = "target")
    public EventTarget getTarget() {
        return target;
    }

    public void setTarget(EventTarget value) {
        target = value;
    }

    @DOMNameAttribute(name = "currentTarget")
    public EventTarget getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(EventTarget value) {
        currentTarget = value;
    }

    @DOMNameAttribute(name = "eventPhase")
    public int getEventPhase() {
        return eventPhase;
    }

    public void setEventPhase(int value) {
        eventPhase = value;
    }

    @DOMNameAttribute(name = "bubbles")
    public boolean getBubbles() {
        return bubbles;
    }

    @DOMNameAttribute(name = "cancelable")
    public boolean getCancelable() {
        return cancelable;
    }

    @DOMNameAttribute(name = "composed")
    public boolean getComposed() {
        return composed;
    }

    @DOMNameAttribute(name = "defaultPrevented")
    public boolean getDefaultPrevented() {
        return defaultPrevented;
    }

    /**
     * Cancels the default action; only a cancelable event can be cancelled.
     */
    @DOMNameAttribute(name = "preventDefault")
    public void preventDefault() {
        if (cancelable) {
            defaultPrevented = true;
        }
    }

    @DOMNameAttribute(name = "stopPropagation")
    public void stopPropagation() {
        propagationStopped = true;
    }

    @DOMNameAttribute(name = "stopImmediatePropagation")
    public void stopImmediatePropagation() {
        propagationStopped = true;
        immediatePropagationStopped = true;
    }

    public boolean isPropagationStopped() {
        return propagationStopped;
    }

    public boolean isImmediatePropagationStopped() {
        return immediatePropagationStopped;
    }

    @DOMNameAttribute(name = "isTrusted")
    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean value) {
        trusted = value;
    }

    @DOMNameAttribute(name = "timeStamp")
    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDispatching() {
        return dispatching;
    }

    /**
     * Marks the start and end of a dispatch. At the end the phase and current target are reset and
     * the stop flags cleared, so the event may be dispatched again.
     */
    public void setDispatching(boolean value) {
        dispatching = value;
        if (!value) {
            eventPhase = NONE;
            currentTarget = null;
            propagationStopped = false;
            immediatePropagationStopped = false;
        }
    }

    /**
     * The flags an event is created with.
     */
    public static class EventInit {
        private boolean bubbles;
        private boolean cancelable;
        private boolean composed;

        public boolean getBubbles() {
            return bubbles;
        }

        public void setBubbles(boolean value) {
            bubbles = value;
        }

        public boolean getCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean value) {
            cancelable = value;
        }

        public boolean getComposed() {
            return composed;
        }

        public void setComposed(boolean value) {
            composed = value;
        }
    }
}
