/*
 * Declares how callers get a SharedStream for a base Stream2 through three acquire overloads and
 * give it back through release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.abstractions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Registry of shared streams: one reference-counted SharedStream per base stream.
 */
public interface StreamRegistry {
    SharedStream acquire(Stream2 stream);

    SharedStream acquire(Stream2 stream, boolean disposeOnMismatch);

    SharedStream acquire(Stream2 stream, boolean disposeOnMismatch, boolean ownsStream);

    /**
     * Takes the SharedStream returned by acquire, not the base stream.
     */
    void release(SharedStream syncStream);
}
