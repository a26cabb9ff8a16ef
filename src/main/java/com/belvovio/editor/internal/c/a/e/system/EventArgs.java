package com.belvovio.editor.internal.c.a.e.system;

/**
 * System.EventArgs of the ported runtime: the base of event data, Empty for events without data.
 * (The public API has its own com.belvovio.editor.handler.EventArgs.)
 */
public class EventArgs {
    public static final EventArgs Empty = new EventArgs();

    public EventArgs() {
    }
}
