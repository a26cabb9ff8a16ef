package com.belvovio.editor.internal.c.a.s.internal.events3;

/**
 * Marker interface for event producers.
 */
public interface EventProducer {
}
