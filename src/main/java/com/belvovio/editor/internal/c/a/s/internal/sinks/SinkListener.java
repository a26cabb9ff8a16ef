package com.belvovio.editor.internal.c.a.s.internal.sinks;

/**
 * A byte sink that is told when a new run of output starts; the encoders' sinks reset their
 * counters and open their first block there.
 */
public interface SinkListener
{
    /**
     * Begin sink.
     */
    void begin();
}
