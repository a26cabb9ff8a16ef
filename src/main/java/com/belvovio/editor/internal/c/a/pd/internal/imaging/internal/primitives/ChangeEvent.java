package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

/**
 * The base of the event data passed to this engine's change handlers (the .NET EventArgs); Empty is
 * the shared instance for events that carry no data.
 */
public class ChangeEvent {
    public static final ChangeEvent Empty = new ChangeEvent();

    public ChangeEvent() {
    }
}
