package com.belvovio.editor.handler;

/**
 * Handlers that carry no event data share the single Empty instance.
 */
public class EventArgs {
    // Summary:
    // Represents an event with no event data.
    public static final EventArgs Empty = new EventArgs();
}
