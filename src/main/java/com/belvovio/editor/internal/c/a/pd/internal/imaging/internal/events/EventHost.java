package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

/**
 * An object of the imaging DOM that events can be targeted at: every {@code dom.Node2} is one.
 * Its callers use no member of it.
 */
public interface EventHost {
}
