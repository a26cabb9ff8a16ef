package com.belvovio.editor.internal.c.a.pd.internal.progress;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.List;

/**
 * Class for progress event.
 */
public class ProgressEvent {

    /**
     * Calls every registered handler in list order with the same event; an exception from one
     * stops the rest of the list.
     */
    private static class ChainedHandler extends ProgressEventHandler
    {
        private final List<ProgressEventHandler> handlers;

        ChainedHandler(List<ProgressEventHandler> handlers) {
            // Holds the given list itself, not a copy of it.
            this.handlers = handlers;
        }

        @Override
        public void invoke(ProgressEvent args) {
            for (ProgressEventHandler handler: handlers)
                handler.invoke(args);
        }
    }

    /**
     * Event handler for progress event.
     */
    private ProgressEventHandler handler;

    /**
     * Registered handlers. They are executed in the order in which they are
     * registered, through a single chained handler over the invocation list.
     */
    private final Event<ProgressEventHandler> handlers = new Event<ProgressEventHandler>() {
        {
            // Runs while the handlers field is initialized, before either constructor body, so
            // handler is set to the chained handler for every instance.
            handler = new ChainedHandler(invocationList);
        }
    };

    private int maximum;

    private String label;

    /**
     * Initializes a new instance of the {@link ProgressEvent} class.
     *
     * @param maximumValue The maximum value of a long-running action.
     */
    ProgressEvent(int maximumValue) {
        maximum = maximumValue;
    }

    private int step;

    /**
     * Gets the identifier for the long-running operation.
     */
    public final String getLabel() {
        // A null or empty label reads as "Progress".
        return StringUtils.isNullOrEmpty(label) ? "Progress" : label;
    }

    private ProgressEventType kind;

    /**
     * Gets the type of the progress event.
     */
    public final ProgressEventType getKind() {
        return kind;
    }

    /**
     * Gets the maximum value of the long-running action.
     */
    public final int getMaximum() {
        return maximum;
    }

    /**
     * Sets the maximum value of the long-running action.
     */
    public final void setMaximum(int value) {
        maximum = value;
    }

    /**
     * Gets or sets the current step in the long-running action, as an integer.
     */
    public final int getStep() {
        return step;
    }

    public final void setStep(int value) {
        step = value;
    }

    /**
     * Tracks the event handler that has been registered last.
     */
    private ProgressEventHandler lastHandler;

    /**
     * Gets the event handler that has been registered last.
     *
     * @return The last registered handler.
     */
    public ProgressEventHandler getLastHandler() {
        return lastHandler;
    }

    /**
     * Updates an event progress object to one preset value.
     *
     * @param type The type of progress event.
     * @param value The step in long-running action to update to.
     * @return Returns false if nothing changed or a handler failed, otherwise
     * true.
     */
    public boolean update(ProgressEventType type, int value) {
        // Handlers are notified only when the step or the type actually changes; repeating the
        // same values returns false and calls no handler.
        if ((step != value) || (type != kind)) {
            step = value;
            kind = type;
            return notifyHandler();
        } else {
            return false;
        }
    }

    /**
     * Advances the step by one, sets the event type and notifies the handlers.
     *
     * @param type The type of progress event.
     * @return Returns false if a handler failed, otherwise true.
     */
    public boolean addHandler(ProgressEventType type) {
        // Unlike update, this always advances and always notifies, even if the type is unchanged.
        step += 1;
        kind = type;
        return notifyHandler();
    }

    /**
     * Registers the event handler of the event progress object.
     *
     * @param value The handler to register; {@code null} is ignored.
     */
    public final void registerHandler(ProgressEventHandler value) {
        if (value != null) {
            // Only non-null handlers become the last handler, so a null argument leaves the
            // previous one in place.
            lastHandler = value;
            handlers.add(value);
        }
    }

    /**
     * Notifies the event handlers that the progress has been updated.
     *
     * @return False if a handler threw an exception, otherwise true.
     */
    private boolean notifyHandler() {
        boolean ok = true;
        if (handler != null) {
            // Only RuntimeException is caught; an Error from a handler propagates to the caller of
            // update or addHandler.
            try {
                handler.invoke(this);
            } catch (RuntimeException ex) {
                Console.writeLine(StringUtils.concat(new String[]{"FYI - Custom progress event handler caused exception ",
                        ex.getMessage()}));
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Initializes a new instance of the {@link ProgressEvent} class and
     * specifies the label and the maximum value of the long-running action.
     *
     * @param lbl The label of the long-running action.
     * @param max The maximum value of the long-running action.
     */
    ProgressEvent(String lbl, int max) {
        this(max);
        // The label is set after the maximum, which the other constructor assigns.
        label = lbl;
    }

    public static ProgressEvent create(int max) {
        // No label is given, so getLabel returns "Progress" for events made here.
        return new ProgressEvent(max);
    }

}
