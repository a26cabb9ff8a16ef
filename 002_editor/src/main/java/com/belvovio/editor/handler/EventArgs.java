package com.belvovio.editor.handler;

/**
 * Base type for event data.
 */
public class EventArgs {

    /**
     * Represents an event with no event data. This field is read-only.
     */
    public static final EventArgs Empty = new EventArgs();
}
