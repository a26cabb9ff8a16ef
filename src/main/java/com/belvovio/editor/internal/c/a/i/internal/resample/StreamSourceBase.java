package com.belvovio.editor.internal.c.a.i.internal.resample;

/**
 * A source that hands out streams over its data; each call gives a new OffsetStream.
 */
public abstract class StreamSourceBase {
    public abstract OffsetStream createStream();
}
